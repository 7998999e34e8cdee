package unnamed

/** What the remove-from-person dialog runs when the user confirms the removal. */
typealias RemoveCallback = () -> Unit
