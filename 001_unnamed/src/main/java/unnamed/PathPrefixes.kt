package unnamed

/**
 * Folders whose files this app cannot open by path (other apps' private storage): the picture
 * preview shows such pictures through their MediaStore thumbnail instead.
 */
object PathPrefixes {
    val prefixes = listOf(
        "/storage/emulated/0/Android/data/",
        "/storage/emulated/0/Android/obb/",
        "/sdcard/Android/data/",
        "/sdcard/Android/obb/",
    )
}
