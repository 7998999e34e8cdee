package unnamed;

/**
 * Class with no members; instances carry no state.
 * Has no state; every instance is interchangeable.
 */
public final class EmptyMarker {
}
