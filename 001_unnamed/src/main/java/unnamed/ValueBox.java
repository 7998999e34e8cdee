/*
 * Holds one value fixed at construction and returns it from get.
 */
package unnamed;

public final class ValueBox<T> implements vb0<T>, LC0<T> {

    public final T value;

    public ValueBox(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }

}
