package com.welririx.trimphotolib.module.panorama

import android.animation.Animator
import android.os.Bundle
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
import unnamed.CircularRevealRunnable
import unnamed.DecoderMode
import unnamed.DialogClickListener
import unnamed.ErrorWithCode
import unnamed.PanoramaHideListener
import unnamed.PanoramaResolutionCollector
import unnamed.PanoramaScaleListener
import unnamed.PanoramaSeekListener
import unnamed.PlayerFactory2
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

    var params: PanoramaVideoParams? = null
    var videoUrl = ""
    var photoId = 0L
    var revealCenterX = 0
    var revealCenterY = 0
    var player: RetryingPlayer? = null
    lateinit var panoramaPlayerView: PlayerView
    /** Set when the opening reveal ends; playback starts then. */
    var playWhenReady = false
    var zoomLevel = 1f
    val minZoom = 1f
    val maxZoom = 3f
    /** The video's length in ms: the seek bar's 0..1000 maps onto it. */
    var currentPosition = 0L
    var qualityDialog: unnamed.VideoQualityDialog? = null
    private var scaleDetector: ScaleGestureDetector? = null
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
            PlayerFactory2.PlayerConfig(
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
        newPlayer.onProgress = { position, duration, played, buffered ->
            currentPosition = duration
            binding.tvPosition.text = formatTime(position)
            binding.seekBar.setProgressSmooth((played * 1000).toInt())
            binding.seekBar.secondaryProgress = (buffered * 1000).toInt()
        }
        newPlayer.onDuration = { duration ->
            currentPosition = duration
            binding.tvTotalTime.text = formatTime(duration)
        }
        newPlayer.onPlayingChanged = { playing ->
            binding.tvPlay.text = ResUtils.getString(if (playing) StyleR.string.icon_pause else StyleR.string.icon_play_fill)
        }
        newPlayer.onReadyChanged = { loading -> binding.layoutLoading.visibility = if (loading) View.VISIBLE else View.GONE }
        newPlayer.onError = { error -> handlePlaybackError(ErrorWithCode(error.message, error, error.errorCode, System.currentTimeMillis())) }
        player = newPlayer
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
