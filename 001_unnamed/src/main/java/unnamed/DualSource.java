/*
 * Joins ValueSource and ResultSource for one element type and adds no methods.
 */
package unnamed;

public interface DualSource<T> extends ValueSource<T>, ResultSource<T> {
}
