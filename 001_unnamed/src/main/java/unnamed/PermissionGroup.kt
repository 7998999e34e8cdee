package unnamed

/** The permission that a page asked for and was refused: photo library access, or location. */
enum class PermissionGroup {
    MEDIA,
    LOCATION,
}
