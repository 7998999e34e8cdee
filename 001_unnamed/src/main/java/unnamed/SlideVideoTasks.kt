package unnamed

import com.lorviro.player.widget.view.TrimVideo
import com.welririx.trimphotolib.module.slide.widget.video.SlideVideoView

/** The video slide was entered: its video starts with the current quality's link. */
class SlideShowTask(private val view: SlideVideoView) : Runnable {
    override fun run() {
        view.playWithTitle(view)
    }
}

/** The player's layout is applied: the link is requested and played. */
class DelayedPlayTask(
    private val view: SlideVideoView,
    private val playLink: String,
    private val video: TrimVideo,
) : Runnable {
    override fun run() {
        view.requestPlayLink(video, playLink)
    }
}

/** Retries a playback that waits for its layout; with [force] set, it starts whatever the layout. */
class RetryRunnable(private val view: SlideVideoView, private val force: Int) : Runnable {
    override fun run() {
        view.tryResumePending(force != 0)
    }
}
