/*
 * Lists the file types that search can filter by. Each type has a string resource for its label
 * and an icon token string.
 */
package unnamed

import com.welririx.trimphotolib.R

enum class SearchFileType(
    private val displayNameId: Int,
    val iconToken: String
) {
    /**
     * Icon tokens are read once, when the enum is initialised, so unlike displayName they stay
     * fixed afterwards.
     */
    photo(R.string.photo, StringResources.getString(com.welririx.libstyle.R.string.icon_image_fill)),
    video(R.string.video, StringResources.getString(com.welririx.libstyle.R.string.icon_vidicon_fill)),
    gif(R.string.gif_lang, StringResources.getString(com.welririx.libstyle.R.string.icon_file_gif_fill)),
    raw(R.string.raw, StringResources.getString(com.welririx.libstyle.R.string.icon_file_raw_fill)),
    is_collect(R.string.collect, StringResources.getString(com.welririx.libstyle.R.string.icon_star_fill)),
    live_photo(R.string.live_photo, StringResources.getString(com.welririx.libstyle.R.string.icon_live_photo)),
    panorama(R.string.explore_panorama, StringResources.getString(com.welririx.libstyle.R.string.icon_panoramic)),
    _360(R.string.explore_360, StringResources.getString(com.welririx.libstyle.R.string.icon_image_360)),
    screenshot(R.string.explore_screenshot, StringResources.getString(com.welririx.libstyle.R.string.icon_tablet_fill));

    // Resolved on each access so it follows the current locale
    val displayName: String
        get() = StringResources.getString(displayNameId)

    companion object {
        // Looks first for an exact match on the constant name. The text "360" maps to _360, and
        // any other unmatched name gives null.
        fun fromName(name: String): SearchFileType? =
            entries.find { it.name == name } ?: if (name == "360") _360 else null
    }
}
