package unnamed;

/**
 * Has no state; every instance is interchangeable.
 */
public final class EmptyMarker {
}
