/*
 * Forwards a (Long, Int) callback to onThumbnailStatusCallback, swapping argument order.
 */
package unnamed

class PlayerCallbackRef(private val receiver: AbstractPreviewFragment) : Function2<Long, Int, Unit> {
    override fun invoke(p1: Long, p2: Int) {
        receiver.onThumbnailStatusCallback(p2, p1)
    }
}
