package unnamed

/** What is asked of the folder view: upload into it, rename, make a folder, delete, set the cover, move or copy. */
enum class PhotoActionType {
    UploadToDir,
    Rename,
    NewDir,
    Delete,
    ChangePoster,
    MoveTo,
    CopyTo
}

typealias ActionType = PhotoActionType
typealias DirAction = PhotoActionType
