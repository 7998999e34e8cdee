/*
 * Shows one video item inside a picture preview: it loads a poster image, wires the play button
 * and seek bar, and mirrors a TrimVideoController's playback state and position into the views.
 * Controller callbacks arrive through onFormatChanged and onRangeChanged, which store a position
 * with an elapsedRealtime timestamp and post frameCallback to the Choreographer only while the
 * controller reports Playing and no drag is in progress. Host pause and resume go through the
 * PreviewUiState flags: pausing while playing releases the controller and sets pendingStart, and
 * the next host resume calls resume on it. releasePlayer detaches the player's listeners and view,
 * resets the controller's fields and returns the views to Idle; it runs when the page goes
 * inactive and when the view is destroyed.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welririx.libstyle.R
import com.welririx.trimphotolib.databinding.FragmentPreviewVideoPageBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/**
 * 图片预览里的视频页。
 */
internal class PicturePreviewVideoPageFragment : ThemeAwareFragment<FragmentPreviewVideoPageBinding>(),
    PreviewPage,
    TrackSelectionListener,
    View.OnClickListener {

    /**
     * Read from the fragment arguments in onCreate; stays null when the arguments lack it, and
     * then the poster load and zoom-image calls are skipped.
     */
    var pictureInfo: PictureInfo? = null
    var playerController: TrimVideoController? = null
    /**
     * True while the user drags the seek bar; updateProgress then leaves the thumb alone and
     * startProgressTicker refuses to post.
     */
    var isTracking: Boolean = false
    private var previewCallback: ZoomImageLoader? = null
    /**
     * Set by every updateProgress call, already clamped to zero or more; the seek listener turns
     * bar progress into milliseconds with it.
     */
    var durationMs: Long = 0L
    var positionMs: Long = 0L
    /**
     * Time from SystemClock.elapsedRealtime at which positionMs was sampled; zero means no sample
     * yet, and onFormatChanged then seeds both values from the controller.
     */
    var positionTimestampMs: Long = 0L
    /**
     * Incremented on every releasePlayer call.
     */
    var sessionId: Long = 0L
    /**
     * Captured on the first setBottomInset call so the original padding can be put back once the
     * inset returns to zero.
     */
    private var defaultBottomPadding: Int? = null
    private var bottomOffset: Int = 0
    /**
     * Guards against posting frameCallback twice and lets stopProgressTicker skip removal when
     * nothing is posted.
     */
    var frameCallbackPosted: Boolean = false

    private val initialState = SegmentUtils

    var tickerRunning: Boolean = false
    private var controlsEnabled: Boolean = true
    /**
     * Only isPlaying describes playback; the other three are one-shot flags that each host
     * callback sets and then acts on.
     */
    private var uiState: PreviewUiState = PreviewUiState(
        isPlaying = false,
        pendingStart = false,
        shouldRelease = false,
        shouldResume = false,
    )

    /**
     * Holds this fragment, so it must be removed from the Choreographer before the view goes away,
     * which onDestroyView does.
     */
    private val frameCallback = ProgressFrameCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pictureInfo = arguments?.getParcelable(
            ARG_PICTURE_INFO
        )
    }

    override fun initFragment() = Unit

    // PreviewPage's onResume and onPause are the fragment's own.
    override fun onResume() = super<ThemeAwareFragment>.onResume()

    override fun onPause() = super<ThemeAwareFragment>.onPause()

    override fun initView(savedInstanceState: Bundle?) {
        // Null when the parent is not a ZoomImageLoader; the zoom image, cancel and remove calls
        // then do nothing.
        previewCallback =
            parentFragment as? ZoomImageLoader
        binding.mBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        binding.progressContainer.setBackgroundResource(PicPreviewResources.previewBottomBarBg)
        binding.mBackground.setOnClickListener(this)
        binding.videoContainer.setOnClickListener(this)
        binding.ivPoster.setOnClickListener(this)
        binding.playButton.setOnClickListener(ClickDispatcher3(this, 1))
        binding.seekBar.max = SEEK_BAR_MAX
        binding.seekBar.animationDuration = 120L
        binding.seekBar.setPadding(0, 0, 0, 0)
        binding.seekBar.setOnSeekBarChangeListener(seekListener)
        // The zoom image is shown only when both a pictureId and a previewCallback exist.
        pictureInfo?.pictureId?.let { id ->
            val callback = previewCallback ?: return@let
            callback.showZoomImage(id, binding.ivPoster)
        }
        // Posted so the runnable runs later on the view's message queue; a blank or null path
        // skips the poster load.
        pictureInfo?.filePath
            ?.takeIf { path -> !path.isBlank() }
            ?.let { path ->
                binding.ivPoster.post(CoverPostRunnable(this, binding.ivPoster, path))
            }
        // Starts in Idle with zero times so the poster and play icon show before any player
        // exists.
        updateViewsForState(PlaybackState.Idle)
        updateProgress(0L, 0L)
    }

    override fun initData() = Unit

    /**
     * While playing, a host pause releases the current player and leaves pendingStart set so
     * the host's resume can resume.
     */
    override fun onHostPause() {
        val current = uiState
        val next = if (current.isPlaying) {
            PreviewUiState(
                isPlaying = false,
                pendingStart = true,
                shouldRelease = true,
                shouldResume = false,
            )
        } else {
            // Not playing: pendingStart is cleared, so a following host resume does nothing.
            current.copy(
                isPlaying = current.isPlaying,
                pendingStart = false,
                shouldRelease = false,
                shouldResume = false,
            )
        }
        uiState = next
        // Only a pause during playback releases the controller.
        if (next.shouldRelease) {
            playerController?.release()
        }
    }

    override fun onHostResume() {
        val current = uiState
        // Resumes only after onHostPause has set pendingStart; otherwise every one-shot flag
        // is cleared.
        val next = if (current.pendingStart) {
            PreviewUiState(
                isPlaying = true,
                pendingStart = false,
                shouldRelease = false,
                shouldResume = true,
            )
        } else {
            current.copy(
                pendingStart = current.pendingStart,
                shouldRelease = false,
                shouldResume = false,
            )
        }
        uiState = next
        if (next.shouldResume) {
            playerController?.resume()
        }
    }

    override fun onFormatChanged(playbackState: PlaybackState) {
        // Callbacks that arrive after the view is destroyed are dropped, since they would touch
        // the binding.
        if (view == null) {
            return
        }
        val current = uiState
        val isPlaying = playbackState == PlaybackState.Playing
        uiState = PreviewUiState(
            isPlaying = isPlaying,
            pendingStart = current.pendingStart && isPlaying,
            shouldRelease = false,
            shouldResume = false,
        )
        if (isPlaying) {
            // A timestamp of zero means no sample since the last release or seek; an existing
            // sample is kept so it is not overwritten on each state change.
            if (positionTimestampMs <= 0L) {
                positionMs = playerController?.positionMs ?: 0L
                positionTimestampMs = SystemClock.elapsedRealtime()
            }
        }
        updateViewsForState(playbackState)
        // startProgressTicker checks the controller's playState, not this argument, and stops the
        // ticker when that is not Playing.
        startProgressTicker()
    }

    override fun onRangeChanged(positionMs: Long, durationMs: Long) {
        if (view == null) {
            return
        }
        // Negative positions are stored as zero; updateProgress below gets the raw parameter and
        // clamps it on its own.
        this.positionMs = positionMs.takeIf { it >= 0L } ?: 0L
        // The controller's updatedAt is preferred, so the stored position is paired with the
        // moment it was sampled.
        positionTimestampMs = playerController?.updatedAt ?: SystemClock.elapsedRealtime()
        updateProgress(
            positionMs,
            durationMs,
        )
        startProgressTicker()
    }

    override fun onPageInactive() {
        // Leaving the page frees the player at once.
        releasePlayer()
    }

    /**
     * Any tap on the background, video container or poster resets the parent preview.
     */
    override fun onClick(v: View) {
        (parentFragment as? PicturePreviewFragment)?.reset()
    }

    /**
     * 淡入淡出地启用/禁用底栏
     */
    override fun setBarsVisible(enabled: Boolean) {
        // The flag is kept so updateViewsForState does not show a hidden bar again.
        controlsEnabled = enabled
        binding.progressContainer.isEnabled = enabled
        binding.progressContainer.isClickable = enabled
        binding.seekBar.isEnabled = enabled
        // Fades over 160 ms; only a fade to zero ends by making the bar invisible, while enabling
        // makes it visible at once so the fade-in can be seen.
        binding.progressContainer.animate().alpha(if (enabled) 1f else 0f).setDuration(160L)
            .withEndAction {
                if (!enabled) { // 完全不可点击
                    binding.progressContainer.isInvisible = true
                }
            }.start()
        if (enabled) {
            binding.progressContainer.isVisible = true
        }
    }

    override fun setBottomInset(offset: Int) {
        // Negative offsets count as zero. For example, offset 48 gives margin 48 and bottom
        // padding 0; offset 0 gives margin 0 and the saved padding back.
        bottomOffset = offset.takeIf { it >= 0 } ?: 0
        val container = binding.progressContainer
        val basePadding = defaultBottomPadding
            ?: container.paddingBottom.also {
                defaultBottomPadding = it
            }
        val layoutParams =
            container.layoutParams as? FrameLayout.LayoutParams ?: return
        val targetMargin = bottomOffset
        val targetPadding = if (targetMargin > 0) 0 else basePadding
        // Layout params are reassigned only on a real change, which avoids a new layout request on
        // repeated calls with the same inset.
        if (layoutParams.bottomMargin != targetMargin ||
            container.paddingBottom != targetPadding
        ) {
            layoutParams.bottomMargin = targetMargin
            container.layoutParams = layoutParams
            if (container.paddingBottom != targetPadding) {
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    targetPadding,
                )
            }
        }
    }

    override fun onDestroyView() {
        // The listener is cleared first so teardown triggers no seek callbacks.
        binding.seekBar.setOnSeekBarChangeListener(null)
        binding.progressContainer.animate().cancel()
        stopProgressTicker()
        releasePlayer()
        // Drops this picture's zoom-image entry from the parent.
        pictureInfo?.pictureId?.let { id -> previewCallback?.remove(id) }
        previewCallback = null
        isTracking = false
        super.onDestroyView()
    }

    private fun releasePlayer() {
        sessionId++
        stopProgressTicker()
        tickerRunning = false
        val controller = playerController
        // The listener is cleared before teardown so progress calls cannot reach this fragment
        // during it.
        controller?.progressListener = null
        if (controller != null) {
            // 解绑监听并销毁播放器视图
            controller.player?.let { player ->
                val video = player.video
                video.videoStateController.removeStateListener(player.stateCallback)
                player.stateListener = null
                video.seekController.removeSeekListener(player.seekCallback)
                player.seekListener = null
                player.seekPosition = null
                video.onDestroyVideo()
                (video.parent as? ViewGroup)?.removeView(video)
            }
            // Every controller field goes back to its initial value before the reference itself is
            // dropped.
            controller.player = null
            controller.container = null
            controller.lastPath = null
            controller.isPrepared = false
            controller.playState = PlaybackState.Idle
            controller.positionMs = 0L
            controller.durationMs = 0L
            controller.updatedAt = 0L
            controller.progressListener = null
        }
        playerController = null
        uiState = PreviewUiState(
            isPlaying = false,
            pendingStart = false,
            shouldRelease = false,
            shouldResume = false,
        )
        durationMs = 0L
        positionMs = 0L
        positionTimestampMs = 0L
        updateViewsForState(PlaybackState.Idle)
        updateProgress(0L, 0L)
    }

    /**
     * Both methods return false, so Glide still applies the resource or the error to the target
     * itself.
     */
    val posterLoadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            // A failed poster load cancels the zoom-image work for this picture.
            pictureInfo?.pictureId?.let { previewCallback?.cancel(it) }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            pictureInfo?.pictureId?.let { id ->
                binding.ivPoster.post(PosterPostRunnable(this@PicturePreviewVideoPageFragment, binding.ivPoster, id))
            }
            return false
        }
    }

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean,
        ) {
            // Only drags update the label; the thumb moves by itself. Example: duration 90000 and
            // progress 250 give 22500 ms, shown as 22 seconds.
            if (fromUser) {
                val target = if (durationMs > 0L) {
                    durationMs * progress / SEEK_BAR_MAX
                } else 0L
                binding.tvPosition.text = formatTime(target)
            }
        }

        // The thumb animation is cancelled and the ticker stopped so neither moves the thumb under
        // the finger.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isTracking = true
            binding.seekBar.tracking = true
            binding.seekBar.animator?.cancel()
            binding.seekBar.animator = null
            stopProgressTicker()
        }

        // Uses the same progress-to-milliseconds mapping as onProgressChanged; without a known
        // duration the seek goes to 0.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            val progress = seekBar?.progress ?: 0
            val target = if (durationMs > 0L) {
                durationMs * progress / SEEK_BAR_MAX
            } else 0L
            // Tracking is cleared before the controller's listener is called, so a resulting
            // updateProgress can move the thumb again.
            binding.seekBar.tracking = false
            isTracking = false
            playerController?.let { controller ->
                controller.getOrCreatePlayer().seekTo(target)
                controller.updatePlaybackPosition()
                controller.progressListener?.onRangeChanged(
                    controller.positionMs,
                    controller.durationMs,
                )
            }
            binding.tvPosition.text = formatTime(target)
            // The target is stored with the current time so later ticks start from the seek point.
            positionMs = target
            positionTimestampMs = SystemClock.elapsedRealtime()
            startProgressTicker()
        }
    }

    /**
     * Labels always update; the thumb only when not dragging. Example: position 30000 of 120000
     * gives 250; a position past the duration clamps to 1000; zero duration gives 0.
     */
    fun updateProgress(position: Long, duration: Long) {
        val safePosition = position.coerceAtLeast(0L)
        val safeDuration = duration.coerceAtLeast(0L)
        durationMs = safeDuration
        binding.tvPosition.text = formatTime(safePosition)
        binding.tvTotalTime.text = formatTime(safeDuration)
        if (!isTracking) {
            val progressValue = if (safeDuration <= 0L) 0 else {
                val clamped = safePosition.coerceIn(0L, safeDuration)
                (clamped * SEEK_BAR_MAX / safeDuration).toInt()
            }
            binding.seekBar.setProgressSmooth(progressValue)
        }
    }

    /**
     * The poster stays up only before playback starts (Idle, Preparing, Ready); the play button
     * hides while buffering; the bar follows controlsEnabled, and the quality label is always
     * hidden.
     */
    private fun updateViewsForState(state: PlaybackState) {
        val isPlaying = state == PlaybackState.Playing
        binding.ivPoster.isVisible = when (state) {
            PlaybackState.Idle, PlaybackState.Preparing, PlaybackState.Ready -> true
            PlaybackState.Playing,
            PlaybackState.Paused,
            PlaybackState.Buffering,
            PlaybackState.Completed,
            -> false

            is PlaybackState.Error -> false
        }
        binding.playButton.text = if (isPlaying) {
            getString(
                R.string.icon_pause
            )
        } else {
            getString(
                R.string.icon_play_fill
            )
        }
        binding.playButton.isVisible = when (state) {
            PlaybackState.Buffering -> false
            else -> true
        }
        binding.progressContainer.isVisible = controlsEnabled
        binding.tvQuality.isVisible = false
        binding.playButton.alpha = if (isPlaying) 0.92f else 1f
    }

    /**
     * Returns quietly when there is no controller or state; otherwise it posts only while playing,
     * not dragging and with a live view, and stops the ticker in all other cases.
     */
    fun startProgressTicker() {
        val controller = playerController ?: return
        val state = controller.playState ?: return
        if (state != PlaybackState.Playing || isTracking || view == null) {
            stopProgressTicker()
            return
        }
        if (frameCallbackPosted) {
            return
        }
        frameCallbackPosted = true
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    /**
     * Does nothing unless a callback was posted.
     */
    private fun stopProgressTicker() {
        if (!frameCallbackPosted) {
            return
        }
        frameCallbackPosted = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    companion object {
        private const val ARG_PICTURE_INFO = "picture_info"
        /**
         * Seek bar range, one step per 0.1 % of the duration.
         */
        private const val SEEK_BAR_MAX = 1000

        /**
         * Integer division drops milliseconds, so 59999 ms is shown as 59 seconds.
         */
        fun formatTime(timeMs: Long): String {
            val totalSeconds = timeMs / 1000L
            return DateTimeUtils.formatDuration(totalSeconds)
        }

    }
}
