/*
 * Declares no members of its own, so it carries only what SharedDefaults defines.
 */
package unnamed;

public final class EmptyImpl implements SharedDefaults {}
