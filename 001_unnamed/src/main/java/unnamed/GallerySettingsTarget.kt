/*
 * Holds an action string, with a default, and a required package name.
 */
package unnamed

internal data class GallerySettingsTarget(
    val action: String = "oplus.intent.action.VIEW_GALLERY_SETTINGS",
    val packageName: String
)
