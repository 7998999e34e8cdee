package unnamed

/** How a new item list reaches the release-space selection list. */
enum class ListUpdateMode { NO_CHANGES, FULL_SUBMIT, PARTIAL_SELECTION_ONLY }
