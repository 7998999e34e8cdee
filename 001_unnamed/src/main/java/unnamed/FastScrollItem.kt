package unnamed

/** One label on the fast scroller's track, at a fraction (0 to 1) of its height. */
data class FastScrollItem(val fraction: Float, val label: String)
