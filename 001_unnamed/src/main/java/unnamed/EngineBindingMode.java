/*
 * Three binding modes, each carrying a fixed integer code returned by getRaw. The codes 0, 1 and 2
 * follow declaration order, so ordinal() equals getRaw() for every constant.
 */
package unnamed;

public enum EngineBindingMode {
    FLUTTER(0),
    PLATFORM(1),
    BINDING_FLUTTER(2);

    public static final Companion Companion = new Companion();
    private static final kotlin.enums.EnumEntries<EngineBindingMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int raw;

    public static final class Companion {
    }

    EngineBindingMode(int i) {
        this.raw = i;
    }

    public final int getRaw() {
        return this.raw;
    }
}
