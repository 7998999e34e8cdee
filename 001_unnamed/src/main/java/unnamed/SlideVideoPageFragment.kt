/*
 * Drives one video page of the slide preview. It builds a SlideVideoView, pauses and resumes its
 * player as the page is shown, hidden, dragged or readied, and wires the shared quality label to a
 * quality dialog. Two flags carry play state between callbacks. One is set by pausing in
 * onShowPage or onDismissDrag and is consumed by onHidePage. The other is set by onPageReady and
 * is consumed by refreshPage. Replay, seek and slide-list flows from the view model are collected
 * for the lifetime of the page.
 */
package unnamed

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.slide.widget.video.SlideVideoView

class SlideVideoPageFragment(
    photo: PhotoItem,
    position: Int,
    previewFragment: SlidePreviewFragment,
) : SlideMediaPage(photo, position, previewFragment), View.OnClickListener {

    private val videoView2: SlideVideoView?
        get() = pageView as? SlideVideoView

    /**
     * This flag is set only while it is still false. A second pause sees the player already
     * stopped and so cannot erase an earlier true.
     */
    private var wasPlayingBeforePause = false
    private var pausedWhilePlaying = false

    override fun createSlideView(): SlideVideoView = SlideVideoView(requireContext(), slideDialog)

    override fun onLayoutPrepared() {
        videoView2?.onPageHidden()
    }

    override fun prepareView() {
        updateQualityText()
        val photoItem = photo
        viewModel.resetAndLoadQualities(photoItem.photoDetail?.id, true, ShareSource.SLIDE)
    }

    private fun getVideoPlayer(): PlayerControl? = pageView?.videoPlaybackView

    override fun onShowPage() {
        getVideoPlayer()?.let { player ->
            if (!wasPlayingBeforePause)
                wasPlayingBeforePause = player.isPlaying
            player.pause()
        }
    }

    override fun onDismissDrag() {
        if (!ActivityTracker.getInstance().inForeground) {
            getVideoPlayer()?.let { player ->
                if (!wasPlayingBeforePause)
                    wasPlayingBeforePause = player.isPlaying
                player.pause()
            }
        }
    }

    override fun onHidePage() {
        getVideoPlayer()?.let { player ->
            if (wasPlayingBeforePause) {
                wasPlayingBeforePause = false
                player.play()
            }
        }
    }

    override fun onResumePage() {
        videoView2?.togglePlayback()
    }

    override fun bindPhoto(photo: PhotoItem) {
        super.bindPhoto(photo)
        slideDialog.previewHost().mBinding.tvQuality.apply {
            setOnClickListener(this@SlideVideoPageFragment)
            // The click listener is always set, but the label is refreshed and made visible only
            // for video-only items.
            if (photo.isOnlyVideo()) {
                updateQualityText()
                visibility = View.VISIBLE
            }
        }
    }

    override fun refreshPage() {
        // When onPageReady paused a playing video, a refresh toggles playback back on instead of
        // running the default refresh.
        if (pausedWhilePlaying) {
            pausedWhilePlaying = false
            videoView2?.togglePlayback()
            return
        }
        super.refreshPage()
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
            // collection each time it returns there.
            viewModel.previewFlows.replayFlow.flowWithLifecycle(lifecycle).collect {
                val playUrl = viewModel.playUrl
                // Replays using the current play URL in place of the event's link.
                pageView?.videoPlaybackView?.replay(it.copy(playLink = playUrl))
            }
        }
        flowLaunch {
            viewModel.previewFlows.seekFlow.flowWithLifecycle(lifecycle).collect {
                pageView?.videoPlaybackView?.seekTo(it.timeStamp)
            }
        }
        flowLaunch {
            viewModel.previewFlows.slideListFlow.flowWithLifecycle(lifecycle).collect {
                if (photo.isOnlyVideo()) updateQualityText()
                // Play once the pending flag is consumed
                videoView2?.takeIf { it.isShowing }?.let { view ->
                    view.isShowing = false
                    // isShowing is cleared first, so later slide-list emissions do not start
                    // playback again.
                    view.playWithTitle(view)
                }
            }
        }
    }

    private fun updateQualityText() {
        slideDialog.previewHost().mBinding.tvQuality.apply {
            val quality = viewModel.currentQuality
            // The idle-monitor check takes priority over the origin check. Otherwise the
            // resolution text is shown, or an empty string when there is none.
            text = when {
                viewModel.isMonitorIdle() -> "自动"
                quality.isOrigin -> "原画"
                else -> quality.resolutionTrans().orEmpty()
            }
        }
    }

    override fun onPageReady() {
        val player = getVideoPlayer()
        pausedWhilePlaying = player != null && player.isPlaying
        player?.pause()
    }

    override fun onClick(v: View?) {
        if (v == slideDialog.previewHost().mBinding.tvQuality) {
            val dialog = VideoQualityDialog(requireContext(), viewModel.currentQuality)
            dialog.setQualities(viewModel.qualityList, viewModel.currentQuality, viewModel.getInitialQuality(VideoQualityMonitorContext.factory.create(requireContext()), ShareSource.SLIDE), viewModel.isMonitorIdle())
            dialog.show()
            dialog.setOnDismissListener(VideoQualityDismissListener(dialog, this))
        }
    }
}
