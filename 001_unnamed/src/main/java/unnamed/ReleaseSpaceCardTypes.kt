package unnamed

import com.welririx.trimphotolib.R

/** An overview card's size: the first category gets a large card, the rest small ones. */
enum class CardStyle { LARGE, SMALL }

/** The icon an overview card shows, one per category. */
enum class CardIcon(val resId: Int?) {
    PHOTO(R.drawable.ic_release_space_photo),
    LIVE(R.drawable.ic_release_space_live_photo),
    VIDEO(R.drawable.ic_release_space_video),
    SCREENSHOT(R.drawable.ic_release_space_screenshot),
    SCREEN_RECORDING(R.drawable.ic_release_space_screen_record)
}

/** What the free-space preview shows for the current item. */
enum class PreviewMode { IMAGE, LIVE, VIDEO, UNSUPPORTED }
