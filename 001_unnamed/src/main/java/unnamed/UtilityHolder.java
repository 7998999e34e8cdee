package unnamed;

public abstract class UtilityHolder {
    // Instantiation always fails.
    public UtilityHolder() {
        // throw null raises a NullPointerException, so subclasses can never be constructed.
        throw null;
    }
}
