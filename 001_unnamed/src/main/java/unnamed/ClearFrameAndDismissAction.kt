/*
 * A no-argument action that first clears the frame the video view captured for the transition,
 * then dismisses the transition host.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.lorviro.player.widget.view.TrimVideo

class ClearFrameAndDismissAction(
    private val rootView: PreviewDragMotionPhotoLayout,
    private val videoView: TrimVideo,
    private val dismissable: FrameTransitionHost,
) : () -> Unit {
    override fun invoke() {
        videoView.ijkVideoView.clearCapturedFrameForTransition()
        dismissable.dismiss()
    }
}
