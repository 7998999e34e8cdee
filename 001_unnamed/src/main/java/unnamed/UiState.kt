package unnamed

/** Something a view model tells its screen (an MVI state). */
interface UiState
