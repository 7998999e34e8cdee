/*
 * Final subclass of UtilityHolder that adds no members of its own.
 */
package unnamed;

public final class SimpleSubclass extends UtilityHolder {
}
