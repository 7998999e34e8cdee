/*
 * Combines ValueHolder and Disposable into one type without adding members.
 */
package unnamed;

public interface ManagedValue<T> extends ValueHolder<T>, Disposable {
}
