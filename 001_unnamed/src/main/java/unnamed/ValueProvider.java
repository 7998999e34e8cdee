/*
 * Extends rT1 with a getValue accessor returning the provided T.
 */
package unnamed;

public interface ValueProvider<T> extends rT1<T> {
  public T getValue();
}
