/*
 * Zero-argument callback that calls refresh on the given ValueCache.
 */
package unnamed

class InvokeDelegate(
    private val host: ValueCache,
) : Function0<Unit> {
    override fun invoke() { host.refresh() }
}
