package unnamed

/** An overview card's size: the first category gets a large card, the rest small ones. */
enum class CardStyle { LARGE, SMALL }

/** The icon an overview card shows, one per category. */
enum class CardIcon { PHOTO, LIVE, VIDEO, SCREENSHOT, SCREEN_RECORDING }

/** What the free-space preview shows for the current item. */
enum class PreviewMode { IMAGE, LIVE, VIDEO, UNSUPPORTED }
