/*
 * Scrolls the preview to the position of the photo in the shared reference, and falls back to
 * position 0 when the reference is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

class SelectedPageLoadJob(
    private val dialog: SlidePreviewFragment,
    private val ref: Ref.ObjectRef<PhotoItem?>,
) {
    suspend fun run() {
        val tp = dialog.mIPreViewDepend
        if (!dialog.isAnimating) {
            val element = ref.element
            tp.scrollToPosition(if (element != null) tp.getItemPosition(element) else 0)
        } else {
            // While an animation runs, it waits 600 ms and rereads the reference before scrolling.
            delay(600)
            val element2 = ref.element
            tp.scrollToPosition(if (element2 != null) tp.getItemPosition(element2) else 0)
        }
    }
}
