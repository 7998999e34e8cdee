/*
 * Single-method generic interface deciding whether two values of T match.
 */
package unnamed;

public interface EqualityChecker<T> {
    boolean areEqual(T a, T b);
}
