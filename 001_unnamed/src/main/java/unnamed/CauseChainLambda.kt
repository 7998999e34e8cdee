/*
 * Yields a throwable and then each of its causes, outermost first.
 */
package unnamed

suspend fun SequenceScope<Throwable>.emitCauseChain(rootCause: Throwable) {
    val seen = HashSet<Throwable>()
    var current: Throwable? = rootCause
    // The seen set ends cyclic cause chains instead of looping forever.
    while (current != null && seen.add(current)) {
        yield(current)
        current = current.cause
    }
}
