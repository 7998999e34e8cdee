package unnamed;

public final class TagBuilder {
    public static final LabelHolder instance = new LabelHolder();

    /**
     * Always returns the same holder; a null label leaves the previous label in place.
     */
    public static LabelHolder withLabel(String str) {
        LabelHolder builder = instance;
        if (str != null) {
            builder.label.set(str);
            return builder;
        }
        builder.getClass();
        return builder;
    }
}
