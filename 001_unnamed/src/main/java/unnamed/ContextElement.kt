/*
 * A coroutine-context element that carries one RuntimeState, created when the element is
 * constructed. fold applies the operation to this element alone. get, minusKey and plus defer to
 * the element default implementations, so it behaves as a one-element context.
 */
package unnamed

class ContextElement : ContextCore {
    @JvmField
    val state: RuntimeState = androidx.compose.runtime.a.a()

    override fun <R> fold(initial: R, operation: (R, CoroutineContext2.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext2.Element> get(key: CoroutineContext2.Key<E>): E? =
        CoroutineContext2.Element.DefaultImpls.get(this, key)

    override fun minusKey(key: CoroutineContext2.Key<*>): CoroutineContext2 =
        CoroutineContext2.Element.DefaultImpls.minusKey(this, key)

    override fun plus(context: CoroutineContext2): CoroutineContext2 =
        CoroutineContext2.Element.DefaultImpls.plus(this, context)
}
