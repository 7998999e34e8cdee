/*
 * Joins TypedContract for T with BaseContract, adding no members.
 */
package unnamed;

public interface TypedListener<T> extends TypedContract<T>, BaseContract {}
