/*
 * A no-argument function that captures trimVideo's current video frame for a transition, or yields
 * null when there is no video view.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.lorviro.player.widget.view.TrimVideo

class CapturePreviewFrame(val layout: PreviewDragMotionPhotoLayout, val trimVideo:TrimVideo):Function0<Any?> {
    override fun invoke(): Any? {
        return trimVideo.ijkVideoView?.captureCurrentFrameViewForTransition()
    }
}
