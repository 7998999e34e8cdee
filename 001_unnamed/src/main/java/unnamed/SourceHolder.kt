/*
 * Holds a delegate reference; calling release has no effect.
 */
package unnamed

class SourceHolder(private val delegate: DelegateHolder) {

    fun release() {
        // No-op.
    }
}
