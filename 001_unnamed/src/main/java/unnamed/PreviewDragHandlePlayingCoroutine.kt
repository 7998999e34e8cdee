/*
 * Puts the motion-photo layout into playing mode: emits 0 as the disabled gesture types, shows
 * content, and reveals the live video.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout

suspend fun PreviewDragMotionPhotoLayout.playingCoroutine() {
    zoomView.zoomable.disabledGestureTypesState.emit(0)
    mFragmentViewModel?.showContent()

    liveVideoView?.visibility = View.VISIBLE
}
