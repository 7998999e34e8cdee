package unnamed

/**
 * Picks the slideshow's next photo index: in order and wrapping ([CircularIndexer]) or at random
 * without repeats until every photo was shown ([RandomIndexSelector]).
 */
interface IndexSelector {
    /** The index to show after [current]. */
    fun select(current: Int): Int

    /** Starts over from [startIndex], forgetting the indices already shown. */
    fun reset(startIndex: Int)

    /** Records that [index] was shown. */
    fun markAppeared(index: Int)
}
