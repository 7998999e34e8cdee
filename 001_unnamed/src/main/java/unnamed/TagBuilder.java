/*
 * Stores a non-null label into the one shared LabelHolder and returns that holder; null leaves the
 * previous label in place.
 */
package unnamed;

public final class TagBuilder {
    public static final LabelHolder instance = new LabelHolder();

    public static LabelHolder withLabel(String str) {
        if (str != null) {
            instance.label.set(str);
            return instance;
        }
        instance.getClass();
        return instance;
    }
}
