/*
 * Single-method predicate over items of type T; apply returns whether the item passes.
 */
package unnamed;

public interface ItemFilter<T> {
    boolean apply(T item);
}
