package unnamed

/**
 * One group's entry on the similar-photo page: how many photos it holds, and how many of them are
 * selected, lowered as photos leave it.
 */
class GroupCountResult(var photoCount: Int? = null, var selectedCount: Int = 0) {

    /** Takes the selected photos off the count; none stays selected. A null count counts as 0. */
    fun subtractSelected() {
        photoCount = (photoCount ?: 0) - selectedCount
        selectedCount = 0
    }
}
