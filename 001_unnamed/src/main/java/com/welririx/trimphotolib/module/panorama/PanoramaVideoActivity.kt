package com.welririx.trimphotolib.module.panorama

import android.animation.Animator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewAnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityPanoramaVideoBinding
import com.welririx.trimphotolib.views.TitleBar
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.AppInitializer
import unnamed.Confidence
import unnamed.MetricEntry
import unnamed.NetworkQuality
import unnamed.NetworkQualityRater
import unnamed.PanoramaDurationCallback
import unnamed.PanoramaEndedCallback
import unnamed.PanoramaErrorCallback
import unnamed.PanoramaPlaybackListener
import unnamed.PanoramaPlayingCallback
import unnamed.PanoramaProgressCallback
import unnamed.PanoramaReadyCallback
import unnamed.PlaybackContext
import unnamed.SkipReason
import unnamed.VideoNetworkSnapshot
import unnamed.VideoPlaybackSession
import unnamed.CircularRevealRunnable
import unnamed.DecoderMode
import unnamed.DialogClickListener
import unnamed.ErrorWithCode
import unnamed.PanoramaHideListener
import unnamed.PanoramaResolutionCollector
import unnamed.PanoramaScaleListener
import unnamed.PanoramaSeekListener
import unnamed.ExoPlayerFactory
import unnamed.ResUtils
import unnamed.RetryController
import unnamed.RetryingPlayer
import unnamed.VideoQualityViewModel
import unnamed.bindPanoramaResolutionObserver

/**
 * 全景视频播放页：预览页的全景视频以圆形揭示打开，画面为可拖动转动的 360° 球面；双指缩放，进度条跳转，切换清晰度。
 * Opened by PreviewDragVideoLayout.openPanoramaVideo with a [PanoramaVideoParams] under "panorama_video_params".
 */
class PanoramaVideoActivity : BaseTitleVmActivity<ActivityPanoramaVideoBinding, VideoQualityViewModel>() {

    companion object {
        const val DEFAULT_FLAGS = 0

        /** Milliseconds as M:SS, or H:MM:SS from an hour on. */
        @JvmStatic
        fun formatTime(ms: Long): String {
            val seconds = (ms / 1000).coerceAtLeast(0)
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
            else String.format(Locale.ROOT, "%02d:%02d", m, s)
        }
    }

    /** Rates the network from a finished playback of one quality, for the quality recommender. */
    object SessionReporter {
        /**
         * Why a playback cannot rate the network, or null when it can: it failed, it played under
         * 3 s, or it left no measure at all. A rating already known needs no reason.
         */
        fun classifyFailure(
            quality: NetworkQuality,
            metrics: List<MetricEntry>,
            startupMs: Long?,
            measuredBitrate: Long?,
            endMs: Long?,
            playedDurationMs: Long?,
            downloadedBytes: Long?,
        ): SkipReason? = when {
            quality != NetworkQuality.UNKNOWN -> null
            metrics.any { it is MetricEntry.Failed } -> SkipReason.PLAYER_ERROR
            (playedDurationMs ?: endMs ?: 0L) < 3_000L -> SkipReason.PLAYBACK_TOO_SHORT
            startupMs == null && measuredBitrate == null && (downloadedBytes ?: 0L) == 0L -> SkipReason.INSUFFICIENT_METRIC
            else -> null
        }

        /** The snapshot of [session] from its [metrics]; null when nothing was recorded. */
        fun buildReport(session: VideoPlaybackSession, metrics: List<MetricEntry>): VideoNetworkSnapshot? {
            if (metrics.isEmpty()) return null
            val start = metrics.firstOrNull { it is MetricEntry.PlayRequested }?.timestamp ?: metrics.first().timestamp
            val firstFrame = metrics.firstOrNull { it is MetricEntry.FirstFrameRendered }?.timestamp
            val startupMs = firstFrame?.minus(start)
            // Stalls count only after the first frame.
            val stalls = if (firstFrame == null) 0 else metrics.count { it is MetricEntry.BufferingStarted && it.timestamp > firstFrame }
            val endMs = metrics.lastOrNull {
                it is MetricEntry.Stopped || it is MetricEntry.Completed || it is MetricEntry.Failed
            }?.timestamp?.minus(start)
            val failure = classifyFailure(NetworkQuality.UNKNOWN, metrics, startupMs, session.bitrate, endMs, endMs, null)
            val grade = if (failure != null) NetworkQuality.UNKNOWN else NetworkQualityRater.evaluate(
                startupMs, stalls, session.bitrate, session.bitrate, session.networkBucket, endMs, null, null
            )
            return VideoNetworkSnapshot(
                session.machineId, session.uid, session.networkBucket, session.connectType, grade, failure,
                session.bitrate, startupMs, startupMs, stalls, endMs, null, 1, Confidence.LOW, System.currentTimeMillis()
            )
        }
    }

    var params: PanoramaVideoParams? = null
    var videoUrl = ""
    var photoId = 0L
    @JvmField var revealCenterX = 0
    @JvmField var revealCenterY = 0
    @JvmField var player: RetryingPlayer? = null
    lateinit var panoramaPlayerView: PlayerView
    /** Set when the opening reveal ends; playback starts then. */
    var playWhenReady = false
    var zoomLevel = 1f
    val minZoom = 1f
    val maxZoom = 3f
    /** The video's length in ms: the seek bar's 0..1000 maps onto it. */
    @JvmField var currentPosition = 0L
    @JvmField var qualityDialog: unnamed.VideoQualityDialog? = null
    private var scaleDetector: ScaleGestureDetector? = null
    /** The playback of the quality on screen, and what happened during it. */
    var session: VideoPlaybackSession? = null
    val metrics = ArrayList<MetricEntry>()
    val playbackListener = PanoramaPlaybackListener(this)
    private var closing = false

    override fun getTitleBar(): TitleBar = binding.titleBar

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val p = intent.getSerializableExtra("panorama_video_params") as? PanoramaVideoParams
        if (p == null) {
            finish()
            return
        }
        params = p
        videoUrl = p.videoUrl
        photoId = p.photoId
        revealCenterX = p.revealCenterX
        revealCenterY = p.revealCenterY

        binding.titleBar.setColor(StyleR.color.fn_text_white)
        binding.titleBar.getLeftButton().text = ResUtils.getString(StyleR.string.icon_close)
        panoramaPlayerView = LayoutInflater.from(this)
            .inflate(R.layout.panorama_player_view, binding.playerContainer, false) as PlayerView
        // Hidden until the reveal ends (PanoramaAnimationEndListener shows it and starts playback).
        panoramaPlayerView.visibility = View.INVISIBLE
        binding.playerContainer.addView(panoramaPlayerView)
        binding.seekBar.max = 1000
        binding.tvTotalTime.text = formatTime(p.durationMs)
        scaleDetector = ScaleGestureDetector(this, PanoramaScaleListener(this))

        val newPlayer = RetryingPlayer(
            this,
            ExoPlayerFactory.PlayerConfig(
                okHttpClient = AppInitializer.createOkHttpBuilder(AppInitializer.httpConfig).build(),
                enableCache = true,
                decoderMode = DecoderMode.AUTO,
                bufferConfig = null,
            ),
            true,
            RetryController.RetryConfig(),
        )
        newPlayer.playerView = panoramaPlayerView
        panoramaPlayerView.player = newPlayer.player
        newPlayer.listener = playbackListener
        newPlayer.onProgress = PanoramaProgressCallback(this)
        newPlayer.onDuration = PanoramaDurationCallback(this)
        newPlayer.onPlayingChanged = PanoramaPlayingCallback(this)
        newPlayer.onEnded = PanoramaEndedCallback(this)
        newPlayer.onReadyChanged = PanoramaReadyCallback(this)
        newPlayer.onError = PanoramaErrorCallback(this)
        player = newPlayer
        beginSession(buildSession())
        // Loaded now, played when the reveal ends.
        newPlayer.load(p.startPositionMs, videoUrl, false)

        lifecycleScope.launch { PanoramaResolutionCollector(this@PanoramaVideoActivity).collect() }
        lifecycleScope.launch { bindPanoramaResolutionObserver(this@PanoramaVideoActivity) }
        binding.contentContainer.post(CircularRevealRunnable(binding.contentContainer, this))
    }

    override fun initEvent() {
        super.initEvent()
        binding.seekBar.setOnSeekBarChangeListener(PanoramaSeekListener(this))
        binding.tvQuality.setOnClickListener(DialogClickListener(this))
        binding.tvPlay.setOnClickListener {
            val exo = player?.player ?: return@setOnClickListener
            if (exo.isPlaying) exo.pause() else exo.play()
        }
    }

    /** Shows the error layout in place of the loading state. */
    fun handlePlaybackError(error: ErrorWithCode) {
        binding.layoutLoading.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
    }

    /** The session a new playback of the quality on screen starts. */
    fun buildSession(): VideoPlaybackSession {
        val context = PlaybackContext.create(this)
        val quality = viewModel.currentQuality
        return VideoPlaybackSession(
            photoId.toString(), context.machineId, context.uid, context.networkBucket, context.connectType,
            context, System.currentTimeMillis(), quality.resolution, quality.bitrate, "exoplayer"
        )
    }

    /** [next] becomes the current session; its metrics start empty, with the play request. */
    fun beginSession(next: VideoPlaybackSession) {
        session = next
        metrics.clear()
        metrics.add(MetricEntry.PlayRequested(SystemClock.elapsedRealtime()))
    }

    /** The loading state while the player is rebuilt for another quality. */
    fun showLoading2() {
        binding.layoutError.visibility = View.GONE
        binding.layoutLoading.visibility = View.VISIBLE
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Two fingers zoom the sphere; the player view still gets the drags that turn it.
        scaleDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /** Closes the page with the reveal run backwards to its centre. */
    private fun closeWithReveal() {
        if (closing) return
        closing = true
        player?.player?.pause()
        val cover = binding.contentContainer
        if (!cover.isAttachedToWindow) {
            finish()
            return
        }
        val radius = Math.hypot(
            maxOf(revealCenterX, cover.width - revealCenterX).toDouble(),
            maxOf(revealCenterY, cover.height - revealCenterY).toDouble()
        ).toFloat()
        val animator: Animator = ViewAnimationUtils.createCircularReveal(cover, revealCenterX, revealCenterY, radius, 0f)
        animator.duration = 400
        animator.addListener(PanoramaHideListener(cover, this))
        animator.start()
    }

    @android.annotation.SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        closeWithReveal()
    }

    override fun onLeftBtnClick(v: View) {
        closeWithReveal()
    }

    override fun onPause() {
        super.onPause()
        player?.player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    /** The page runs its own reveal, so no window transition. */
    override fun finishActivityAnim(enterAnim: Int, exitAnim: Int) {}

    override fun startActivityAnim() {}
}
