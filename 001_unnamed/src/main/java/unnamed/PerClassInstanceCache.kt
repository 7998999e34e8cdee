/*
 * Gives each Class its own SoftLazyHolder, created on first lookup.
 */
package unnamed

internal class PerClassInstanceCache<T : Any> : ClassValue<SoftLazyHolder<T>>() {
    override fun computeValue(type: Class<*>): SoftLazyHolder<T> {
        return SoftLazyHolder()
    }
}
