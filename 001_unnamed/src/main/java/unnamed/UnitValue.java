package unnamed;

/** Kotlin's Unit for the Java callbacks that return it. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {}
}
