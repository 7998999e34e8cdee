package unnamed

/**
 * What the album menu asks for: add photos, download all, rename, pick the cover, delete, change or start sharing,
 * the album's settings, outside share links. The album detail page tells them apart by their order.
 */
enum class AlbumAction {
    Add,
    Download,
    Rename,
    Recover,
    Delete,
    ModifyShare,
    Share,
    AlbumSetting,
    OutShare
}
