package unnamed

/** The kinds of backed-up phone media that the free-space page offers to remove. */
enum class ReleaseCategory { PHOTO, LIVE, VIDEO, SCREENSHOT, SCREEN_RECORDING }
