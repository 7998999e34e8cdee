package unnamed

/**
 * A callback of one argument with a result, as the listeners, handlers and mappers that implement it are called:
 * Kotlin calls it like a function, Java implements its [invoke].
 */
interface UnaryFunction : (Any?) -> Any?
