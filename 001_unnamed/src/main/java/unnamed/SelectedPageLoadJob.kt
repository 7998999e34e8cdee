package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

class SelectedPageLoadJob(
    private val dialog: SlidePreviewFragment,
    private val ref: Ref.ObjectRef<PhotoItem>,
) {
    suspend fun run() {
        val tp = dialog.dependency
        // During an animation, wait 600 ms and read the ref afterwards; a null item falls back to
        // position 0.
        if (!dialog.animating) {
            val element = ref.element
            tp.setCurrentPosition(if (element != null) tp.positionOf(element) else 0)
        } else {
            delay(600)
            val element2 = ref.element
            tp.setCurrentPosition(if (element2 != null) tp.positionOf(element2) else 0)
        }
    }
}
