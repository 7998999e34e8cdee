/*
 * Removes one listener under the registry lock and ignores the throwable it is invoked with.
 */
package unnamed

class RemoveListenerLambda(
    private val owner: ListenerRegistry,
    private val listener: RegisteredListener
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        synchronized(owner.lock) {
            owner.listeners.remove(listener)
        }
    }
}
