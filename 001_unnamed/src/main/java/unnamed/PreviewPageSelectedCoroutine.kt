/*
 * After a 300 ms pause, re-checks the index against photos, then applies that photo's drag
 * parameters at its position, printing any failure.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun previewPageSelected(dialog: PhotoPreviewDialog, i: Int) {
    delay(300)
    val dependency = dialog.getDependency()

    if (dialog.photos.size > i) {
        val photoPosition = dependency.getPhotoPosition(dialog.photos[i])
        try {
            dependency.applyDragParams(dialog.photos[i].draggableParams, photoPosition)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
