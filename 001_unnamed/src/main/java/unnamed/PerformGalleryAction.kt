package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync

/**
 * Shows on the page a photo action the NAS carried out: the loading dialog closes and the page's
 * lists hear of the deleted (or fully deleted) or recycled photos; the app-wide bus tells every
 * page that shows them (the viewer, the timeline, the album pages).
 */
suspend fun performGalleryAction(owner: PhotoPreviewViewModel, action: GalleryAction) {
    owner.dismissLoadingDialog()
    when (action) {
        is GalleryAction.Delete -> owner.defData.deleteFlow.emit(action.ids)
        is GalleryAction.Recycle -> owner.defData.recycleFlow.emit(action.ids)
        is GalleryAction.DeleteComplete -> owner.defData.deleteFlow.emit(action.ids)
    }
    val (type, ids) = when (action) {
        is GalleryAction.Delete -> SyncActionType.Delete to action.ids
        is GalleryAction.Recycle -> SyncActionType.AddRecycleBin to action.ids
        is GalleryAction.DeleteComplete -> SyncActionType.CompleteDeletePics to action.ids
    }
    GlobalDataSyncBus.globalSyncFlow.emit(GlobalDataSync(type, ids.ids.mapNotNull { it?.toString() }))
}
