package unnamed

/**
 * Merges an old and a new value by keeping the larger one.
 */
internal class MaxIntegerMerger : Function2<Int, Int, Int> {
    /**
     * Order does not matter: (3, 7) and (7, 3) both give 7.
     */
    override fun invoke(old: Int, new: Int): Int {
        return Math.max(old, new)
    }
}
