package unnamed

/**
 * What the local picker's sticky date header shows: whether it shows, its date, the text resource
 * of its select action (only compared, to tell a change) and how far the next header pushes it up.
 */
data class StickyHeaderPresentation(
    val visible: Boolean,
    val dateText: String?,
    val actionTextRes: Int?,
    val translationY: Float,
)
