package unnamed;

/**
 * Marker interface with no members; T must be a Throwable type.
 */
public interface ThrowableBound<T extends Throwable> {}
