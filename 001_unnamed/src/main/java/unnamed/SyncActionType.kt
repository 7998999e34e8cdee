package unnamed

/** What a global data-sync event reports, so that every open photo list can follow the change. */
enum class SyncActionType {
    ReFreshData,
    UpDateData,
    ReloadImage,
    RefreshThumbnail,
    RefreshLocation,
    RefreshFace,
    RefreshExplore,
    Collect,
    Delete,
    AddRecycleBin,
    RestorePics,
    CompleteDeletePics,
    AddTags,
    AdjustPhotoTakeTime,
    UpdatePersons,
    CreateAlbum,
    UpdateAlbum,
    DeleteAlbum,
    CreateAlbumShare,
    OpenAlbumShare,
    CloseAlbumShare,
}
