/*
 * Calling this launches MotionPhotoLaunchBlock as a coroutine on the layout, with null as its
 * second argument.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import kotlinx.coroutines.launch

class PreviewDragLaunchAction(private val layout: PreviewDragMotionPhotoLayout) : Function0<Unit> {
    override fun invoke() {
        layout.launch(block = MotionPhotoLaunchBlock(layout, null))
    }
}
