package unnamed

/**
 * Shows on the page a photo action the NAS carried out: the loading dialog closes and the page's
 * lists hear of the deleted (or fully deleted) or recycled photos.
 */
suspend fun performGalleryAction(owner: PhotoPreviewViewModel, action: GalleryAction) {
    owner.dismissLoadingDialog()
    when (action) {
        is GalleryAction.Delete -> owner.defData.deleteFlow.emit(action.ids)
        is GalleryAction.Recycle -> owner.defData.recycleFlow.emit(action.ids)
        is GalleryAction.DeleteComplete -> owner.defData.deleteFlow.emit(action.ids)
    }
}
