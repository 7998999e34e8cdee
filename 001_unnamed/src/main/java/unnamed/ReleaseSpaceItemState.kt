package unnamed

/** One item of the release-space selection list, under the name its list code uses. */
typealias ReleaseSpaceItemState = ReleaseSpaceSelectionItemUiState
