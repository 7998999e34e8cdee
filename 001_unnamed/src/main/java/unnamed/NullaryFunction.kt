package unnamed

/** An action without arguments whose result its caller ignores, run later by whoever holds it. */
interface NullaryFunction : () -> Any?
