/*
 * Declares an empty, non-final public class with no members.
 */
package unnamed;

public class Placeholder2 {}
