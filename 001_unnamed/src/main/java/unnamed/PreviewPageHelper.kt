package unnamed

/** Steps the preview dialog runs on one of its pages. */
object PreviewPageHelper {
    /**
     * Shows the page's photo again in the media view the page already made: a motion photo as a
     * motion photo, anything else as a photo; the page's host hears its zoom.
     */
    fun reload(page: PreviewMediaBasePage) {
        val view = page.previewView ?: return
        val item = page.photoItem
        if (item.isLive()) {
            view.showMotionPhoto(item, page.previewDialog, false)
        } else {
            view.showPhoto(item, page.previewDialog, false)
        }
    }
}
