/*
 * Posts only when it flips the shared pending flag from false, dropping repeats.
 */
package unnamed

class OnceUnitCallback(private val callback: UpdateSignal) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if (SnapshotFlags.pending.compareAndSet(false, true)) {
            callback.post(Unit)
        }
    }
}
