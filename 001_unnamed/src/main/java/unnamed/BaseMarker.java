/*
 * Concrete subclass of AbstractMarker that adds no members of its own.
 */
package unnamed;

public class BaseMarker extends AbstractMarker {}
