/*
 * Advances an index by one and wraps past the last carousel item; an empty carousel returns the
 * start unchanged.
 */
package unnamed

// 环形索引步进器
class CyclicIndexStepper(val carousel: PhotoCarousel) : PhotoCarousel.IndexStepper {
    override fun nextIndex(startIndex: Int, disabled: Set<Int>): Int {
        val size = carousel.items.size
        if (size == 0) return startIndex
        val next = (startIndex + 1) % size
        return if (next < 0) next + size else next
    }
}
