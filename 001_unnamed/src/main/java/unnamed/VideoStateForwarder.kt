/*
 * Listens to one TrimVideo's state and lets the layout judge, from the video and the session id
 * captured at construction, whether each change is still current.
 */
package unnamed

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo

/**
 * 视频状态转发器
 *
 * 仅当该视频仍是布局当前的视频时，才将状态转发给布局
 */
internal class VideoStateForwarder(
    private val layout: PreviewDragMotionPhotoLayout,
    private val video: TrimVideo,
    private val sessionId: Long
) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        // When the layout reports this pair as not current, the event is dropped and nothing else
        // happens.
        if (layout.isCurrentVideo(video, sessionId).not()) {
            return
        }
        layout.onVideoStateChanged(video, state, error)
    }
}
