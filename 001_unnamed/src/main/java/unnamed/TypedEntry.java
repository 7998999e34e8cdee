/*
 * Holds a string value and reports one fixed type code from getType, the same for every instance.
 */
package unnamed;

public final class TypedEntry implements Typed {
    public final String value;

    public TypedEntry(String value) {
        this.value = value;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
