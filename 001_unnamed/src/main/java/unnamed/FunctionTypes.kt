package unnamed

/** A callback of one value, for the Java classes that implement one. */
interface UnaryFunction : (Any?) -> Any?

/** A suspended call waiting for its result. */
typealias ResumableContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
