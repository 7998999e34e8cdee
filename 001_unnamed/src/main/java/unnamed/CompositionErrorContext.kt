/*
 * Acts as a coroutine-style context element that also handles errors and serves as a list source.
 * handleError passes the error to invokeAndRecord together with a supplier built from this object
 * and the info. loadItems only syncs the owner and returns an empty list. fold applies the
 * operation once to this single element.
 */
package unnamed

class CompositionErrorContext(
    val owner: CompositionHost,
) : CoroutineContext2.Element, ErrorHandler, ListSource {
    override fun handleError(error: Throwable, info: Any?): Boolean =
        invokeAndRecord(error, MatchingEntriesSupplier(this, info))

    override fun loadItems(params: Int?): List<ComposeStackFrame> {
        owner.syncState()
        return emptyList()
    }

    override fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext2.Element) -> R
    ): R = operation(initial, this)

    override val key: CoroutineContext2.Key<*>
        get() = KEY

    class CompositionErrorContextKey : CoroutineContext2.Key<CompositionErrorContext> {
        override fun toString(): String = "CompositionErrorContext"
    }

    companion object {
        /**
         * The single key instance that key returns for every element.
         */
        val KEY: CompositionErrorContextKey = CompositionErrorContextKey()
    }
}
