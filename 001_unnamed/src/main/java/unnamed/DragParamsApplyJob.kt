/*
 * Waits 300 ms, finds the position of the photo held in the shared reference, and applies that
 * photo's drag parameters at that position, printing any failure.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

class DragParamsApplyJob(
    private val dialog: SlidePreviewFragment,
    private val ref: Ref.ObjectRef<PhotoItem>,
) {
    suspend fun run() {
        val tp = dialog.mIPreViewDepend
        delay(300)
        val element = ref.element
        // A null photo falls back to index 0.
        val index = if (element != null) tp.getPhotoPosition(element) else 0
        try {
            val element1 = ref.element
            tp.applyDragParams(element1!!.draggableParams, index)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
