package unnamed

import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView
import tv.danmaku.ijk.media.player.IMediaPlayer

/** Hands [video]'s state changes to the motion photo view while [session] is its current playback. */
class VideoStateListener(
    private val view: SlideMotionPhotoView,
    private val video: TrimVideo,
    private val session: Long,
) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        if (view.isCurrentSession(video, session)) view.onPlayerState(video, state, error)
    }
}

/** Hands [video]'s info events to the motion photo view while [session] is its current playback. */
class VideoInfoListener(
    private val view: SlideMotionPhotoView,
    private val video: TrimVideo,
    private val session: Long,
) : IMediaPlayer.OnInfoListener {
    override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        if (view.isCurrentSession(video, session)) view.onPlayerInfo(video, what, extra)
        return false
    }
}

/** After a rotation the live tag takes its margin for the new orientation. */
class ConfigurationChangedTask(private val view: SlideMotionPhotoView) : Runnable {
    override fun run() {
        view.updateLiveTagMargin()
    }
}
