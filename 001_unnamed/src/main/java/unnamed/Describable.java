/*
 * toString renders the description by calling format(null) on it.
 */
package unnamed;

public abstract class Describable<V> {
    public abstract DataType getDescription();

    @Override
    public String toString() {
        return getDescription().format(null);
    }
}
