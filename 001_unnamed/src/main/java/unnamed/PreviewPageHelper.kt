package unnamed

import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore

/** Steps the preview dialog runs on one of its pages. */
object PreviewPageHelper {
    /**
     * Shows the page's photo again in the media view the page already made: a motion photo as a
     * motion photo, anything else as a photo; the page hears its zoom (and hands it on to its host).
     */
    fun reload(page: PreviewMediaBasePage) {
        val view = page.previewView ?: return
        val item = page.photoItem
        // A page the pager drops releases its view as well (its exit, which may end after the page is gone); only a
        // page that stays closes the dialog.
        val host = object : DraggableZoomCore.ZoomCallback by page {
            override fun onZoomReset() {
                if (page.isAdded) page.onZoomReset()
            }
        }
        if (item.isLive()) {
            view.showMotionPhoto(item, host, false)
        } else {
            view.showPhoto(item, host, false)
        }
    }
}
