package unnamed

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo

/**
 * Hands a motion photo clip's player states to its page, as long as the page still plays that
 * clip from the same preparation ([token]); states of a replaced player are dropped.
 */
class LiveVideoStateListener(
    private val layout: PreviewDragMotionPhotoLayout,
    private val video: TrimVideo,
    private val token: Long
) : IVideoStateListener {

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        if (layout.isCurrentVideo(video, token)) {
            layout.onVideoStateChanged(video, state, error)
        }
    }
}
