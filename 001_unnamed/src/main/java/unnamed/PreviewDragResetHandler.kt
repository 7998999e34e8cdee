/*
 * Reloads the current preview image, resets the preview layout, then notifies any zoom listener
 * that zooming has started.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout

internal class PreviewDragResetHandler(
    private val previewDragImageLayout: PreviewDragImageLayout
) : Function1<Unit, Unit> {

    override fun invoke(param: Unit) {
        val layout = previewDragImageLayout
        layout.loadPreviewImage(layout.mPreViewUrl, false)
        layout.resetPreview()
        val listener = layout.draggableZoomActionListener
        // No listener means only reload and reset happen.
        if (listener != null) {
            listener.onZoomStart()
        }
    }
}
