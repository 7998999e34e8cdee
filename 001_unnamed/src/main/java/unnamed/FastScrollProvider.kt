package unnamed

/** What a list gives its fast scroller: the track's labels, where a drag lands and a row's section title. */
interface FastScrollProvider {
    fun getItems(): List<FastScrollItem>

    /** The adapter position for a fraction of the track, or -1. */
    fun getPositionForFraction(fraction: Float): Int

    fun getSectionText(position: Int): String?
}
