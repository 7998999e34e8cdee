package unnamed

import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore

/**
 * What a preview page reports to the dialog holding it: its zoom, drag and fade progress (passed
 * on from the page's zoom core) and the loading state of the shown photo's original.
 */
interface PreviewConfig : DraggableZoomCore.ZoomCallback {
    fun updateOriginState(loading: Boolean, loaded: Boolean)
}
