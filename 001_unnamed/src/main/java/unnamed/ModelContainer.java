/*
 * Groups the NameValue pair of strings. The outer constructor throws on every call, so only the
 * nested type can be created.
 */
package unnamed;

public final class ModelContainer {
    public ModelContainer() {
        throw null;
    }

    public static final class NameValue {
        public final String name;
        public final String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
