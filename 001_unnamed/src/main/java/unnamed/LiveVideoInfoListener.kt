package unnamed

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.lorviro.player.widget.view.TrimVideo
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Hands a motion photo clip's player info (first frame, buffering, rotation) to its page, as long
 * as the page still plays that clip from the same preparation ([token]).
 */
class LiveVideoInfoListener(
    private val layout: PreviewDragMotionPhotoLayout,
    private val video: TrimVideo,
    private val token: Long
) : IMediaPlayer.OnInfoListener {

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        if (layout.isCurrentVideo(video, token)) {
            layout.handleVideoInfo(video, what, extra)
        }
        return false
    }
}
