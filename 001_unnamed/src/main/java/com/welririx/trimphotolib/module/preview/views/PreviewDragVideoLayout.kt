/*
 * Plays a video or live photo inside the image preview by placing a TrimVideo underneath the
 * zoomable image, then hiding the image once frames render. The first onVideoClick takes the
 * passed TrimVideo, attaches it beside zoomView, registers this layout as its state, seek, size
 * and info listener, and starts playback. Player callbacks then drive the play icon, loading state
 * and the image's visibility. Drag and background-fade callbacks pause the video or fade the
 * overlays, and clear detaches and releases the player so the next click adopts one again.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.flowWithLifecycle
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutPreviewVideoBinding
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.PreviewViewModel
import unnamed.ResourceUtil

/**
 * PreviewDragVideoLayout
 * @description 视频拖拽的父布局，videoView
 */
class PreviewDragVideoLayout(context: Context, mIPreViewDialog: IPreViewDialog) :
    PreviewDragImageLayout(context, mIPreViewDialog), IVideoStateListener, ISeekControllerListener, IMediaPlayer.OnInfoListener,
    IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null until the first onVideoClick and reset to null by clear; onVideoClick uses this to tell
     * a first tap from later taps.
     */
    var mTrimVideo: TrimVideo? = null
    private val TAG = "PreviewDragVideoLayout"
    var mBinding: LayoutPreviewVideoBinding
    override val videoView: TrimVideo?
        get() = mTrimVideo
    /**
     * Nullable because it stores mTrimVideo?.isPlaying, which is null when no player is attached;
     * only true makes drag-mode exit resume playback.
     */
    var mIsPlaying: Boolean? = false
    /**
     * Updated from the view model's seek-bar touching flow; while true, onInterceptTouchEvent
     * returns false so a parent gesture cannot take over a seek drag.
     */
    var mIsTouchingSeekBar = false
    override fun refreshView() {
        super.refreshView()
        // Only shows the tag for live items; nothing here hides it for other items.
        if (draggableImageInfo?.isLive == true) mBinding.livePhotoTag.visibility = VISIBLE
    }

    override fun onDrag(dragY: Float) {
        super.onDrag(dragY)
        // Copies the image's drag offset so the video moves with the image.
        mTrimVideo?.translationY = zoomView.translationY
        // A positive dragY hides the play button, progress bar and live tag; zero or negative
        // restores them fully.
        if (dragY > 0) {
            mBinding.apply {
                tvPlay.alpha = 0f
                layoutProgress.alpha = 0f
                livePhotoTag.alpha = 0f
            }
        } else {
            mBinding.apply {
                tvPlay.alpha = 1f
                layoutProgress.alpha = 1f
                livePhotoTag.alpha = 1f
            }
        }
    }

    /**
     * Runs reset first, then removes the video and shows the image again, tears down the state
     * controller and pauses. It clears mTrimVideo last so the next click re-attaches. It expects
     * zoomView's parent to be a FrameLayout.
     */
    override fun clear() {
        reset()
        (zoomView.parent as FrameLayout).removeView(mTrimVideo)
        zoomView.visibility = VISIBLE
        mTrimVideo?.translationY = 0f
        mTrimVideo?.videoStateController?.onDestroy()
        mTrimVideo?.videoController?.onPause()
        mTrimVideo = null;
    }

    override fun onBackgroundAlphaChanged(alpha: Int) {
        super.onBackgroundAlphaChanged(alpha)
        // Any alpha below 255 hides the overlays, for example 200 gives 0.78; they show again only
        // at exactly 255.
        if (alpha / 255f < 1f) {
            mBinding.apply {
                tvPlay.alpha = 0f
                layoutProgress.alpha = 0f
                livePhotoTag.alpha = 0f
            }
        } else {
            mBinding.apply {
                tvPlay.alpha = 1f
                layoutProgress.alpha = 1f
                livePhotoTag.alpha = 1f
            }
        }
    }

    override fun onControlsVisibilityChanged(visible: Boolean) {
        super.onControlsVisibilityChanged(visible)
        // For live items this method leaves the progress bar and play button as they are.
        if (draggableImageInfo?.isLive == true) return
        val flag = if (visible) VISIBLE else GONE
        mBinding.layoutProgress.visibility = flag
        // While playing, the play button follows the requested visibility; otherwise it stays
        // visible so the user can tap to start.
        if (mTrimVideo?.isPlaying == true) {
            mBinding.tvPlay.visibility = flag
        } else {
            mBinding.tvPlay.visibility = VISIBLE
        }
    }

    override fun onDragModeChanged(isDragMode: Boolean, isActivityOutMode: Boolean) {
        super.onDragModeChanged(isDragMode, isActivityOutMode)
        // Entering drag mode records whether the video was playing before pausing it; leaving drag
        // mode resumes only when that record is true.
        if (isDragMode) {
            mIsPlaying = mTrimVideo?.isPlaying
            mTrimVideo?.videoController?.onPause()
        } else {
            if (mIsPlaying == true) mTrimVideo?.videoController?.onStart()
        }

    }

    /**
     * Lifts the progress bar above the bottom bar. It returns while the bar height is still 0 so a
     * later call, from onVideoClick or a reattach, can apply it. It also skips when a margin is
     * already set, so the height is never added twice.
     */
    private fun adjustProgressMargin() {
        val barHeight = PreviewControlLayout.bottomBarHeight
        if (barHeight == 0) return
        val params = mBinding.layoutProgress.layoutParams as FrameLayout.LayoutParams
        if (params.bottomMargin != 0) return
        params.bottomMargin = barHeight
        mBinding.layoutProgress.layoutParams = params
    }

    /**
     * 附加到图片的父布局
     */
    private fun attachToVideoContainer(video: TrimVideo) {
        // Already in the image's container, so the view is not added a second time.
        if (video.parent != null && video.parent == zoomView.parent) return
        (video.parent as ViewGroup?)?.removeView(video) // 先从旧的父布局移除
        Log.d(TAG, "attachToVideoContainer: ${mImageVisibleWidth}  $mImageVisibleHeight")
        // Sized to the visible image area and centred so the video covers the image; index 0
        // places it below the zoomView.
        val params = FrameLayout.LayoutParams(mImageVisibleWidth, mImageVisibleHeight)
        params.gravity = Gravity.CENTER
        (zoomView.parent as FrameLayout).addView(video, 0, params)
    }

    fun setControlsVisible(visible: Boolean) {}
    /**
     * Copies both progress values straight onto the seek bar.
     */
    override fun syncProgress(progress: Int, secondaryProgress: Int) {
        mBinding.seekBar.progress = progress
        mBinding.seekBar.secondaryProgress = secondaryProgress
    }

    override fun syncTime(progress: Long, duration: Long, positionStr: String, durationStr: String) {
        mBinding.tvTotalTime.text = durationStr
        mBinding.tvPosition.text = positionStr
    }

    override fun initViewModel(vm: PreviewViewModel) {
        super.initViewModel(vm)
        mBinding.layoutProgress.bindViewModel(vm)
    }

    /**
     * In a coroutine, resets zoom to scale 1 so the unscaled video matches the image, clears the
     * loading state and makes the video visible.
     */
    private fun handlePlaying() {
        async {
            zoomView.zoomable.scale(1f)
            (mFragmentViewModel as? PreviewViewModel)?.showContent()
            mTrimVideo?.setVisibility(VISIBLE)
            setControlsVisible(false)
        }
    }

    /**
     * Returns when preview is disallowed; a null flag still proceeds. With a player: if playing,
     * pause. If completed or idle, show loading and reload the path via playVideo. In any other
     * state, resume. Without a player, adopt trimVideo.
     */
    fun onVideoClick(trimVideo: TrimVideo) {
        if (draggableImageInfo?.isCanPreView == false) return
        mTrimVideo?.also {
            if (it.isPlaying) {
                it.videoController.onPause()
            } else {
                when (it.videoStateController.getVideoPlayState()) {
                    VideoPlayState.STATE_PLAYBACK_COMPLETED, VideoPlayState.STATE_IDLE -> {
                        (mFragmentViewModel as? PreviewViewModel)?.showLoading(ResourceUtil.getString(R.string.video_loading))
                        setControlsVisible(false)
                        playVideo()
                    }

                    else -> it.videoController.onStart()
                }
            }
        } ?: run {
            (mFragmentViewModel as? PreviewViewModel)?.showLoading(ResourceUtil.getString(R.string.video_loading))
            setControlsVisible(false)
            mTrimVideo = trimVideo
            attachToVideoContainer(trimVideo)
            trimVideo.seekController.setSeekBar(mBinding.seekBar)
            trimVideo.videoStateController.setStateListener(this)
            trimVideo.seekController.setOnSeekListener(this)
            trimVideo.ijkVideoView.setOnVideoSizeChangedListener(this)
            trimVideo.requestDisallowInterceptTouchEvent(true)
            trimVideo.ijkVideoView.setOnInfoListener(this)
            // Posted so playback starts on a later main-thread pass, after the attach and listener
            // setup above.
            post { playVideo() }
            adjustProgressMargin()
        }
    }

    /**
     * Restores the play icon, hides the progress bar and emits 0 to the gesture state, the same
     * value emitted after a live photo completes.
     */
    fun reset() {
        mBinding.apply {
            tvPlay.text = ResourceUtil.getString(StyleR.string.icon_play_circle)
            setControlsVisible(true)
            layoutProgress.visibility = GONE
        }
        launch {
            zoomView.zoomable.disabledGestureTypesState.emit(0)
        }
    }

    /**
     * 设置视频地址并开始播放
     */
    private fun playVideo() {
        zoomView.visibility = VISIBLE
        draggableImageInfo?.videoUrl?.also {
            mTrimVideo?.videoController?.setVideoPath(it)
            mTrimVideo?.videoController?.setRender(2)
            mTrimVideo?.videoController?.onStart()
        }
    }

    /**
     * Shows the image again so it covers the paused video.
     */
    fun forcePause() {
        zoomView.visibility = VISIBLE
        this.mTrimVideo?.videoController?.onForcePause()
    }

    override fun onVideoSizeChanged(mp: IMediaPlayer?, width: Int, height: Int, sar_num: Int, sar_den: Int) {
    }

    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {
        when (state) {
            VideoPlayState.STATE_PREPARED -> {
                // With the IJK core, a prepared video is sought to position 0 before rendering.
                if ((mTrimVideo?.ijkVideoView?.player == PlayerCoreType.CORE_IJK)) {
                    mTrimVideo?.seekController?.seekTo(0)
                }
                mTrimVideo?.videoController?.setRender(2)
            }

            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                Log.d(TAG, "onStateChanged: $state")
                // On completion the bar is forced to 100 and the position text copied from the
                // total time, so the end state shows even if the last sync fell short.
                mBinding.seekBar.progress = 100
                mBinding.tvPosition.text = mBinding.tvTotalTime.text
                mBinding.tvPlay.text = ResourceUtil.getString(StyleR.string.icon_play_circle)
                setControlsVisible(true)
                // For live photos only, gestures are re-enabled, zoom reset and the still image
                // shown again over the video.
                async {
                    if (draggableImageInfo?.isLive == true) {
                        zoomView.zoomable.disabledGestureTypesState.emit(0)
                        zoomView.zoomable.scale(1f)
                        zoomView.visibility = VISIBLE
                    }
                }
            }

            VideoPlayState.STATE_ERROR -> {
                mBinding.tvPlay.text = ResourceUtil.getString(StyleR.string.icon_play_circle)
                Log.d(TAG, "onStateChanged: $state  $e")
                setControlsVisible(false)
            }

            VideoPlayState.STATE_PLAYING -> {
                mBinding.tvPlay.text = ResourceUtil.getString(StyleR.string.icon_pause_circle)
                setControlsVisible(false)
                Log.d(TAG, "onStateChanged: $state")
            }

            VideoPlayState.STATE_PAUSED -> {
                mBinding.tvPlay.text = ResourceUtil.getString(StyleR.string.icon_play_circle)
                setControlsVisible(true)
            }

            else -> Unit
        }
    }

    init {
        // Inflates with attachToRoot true, so the layout's views are added to this layout before
        // binding.
        mBinding = LayoutPreviewVideoBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_preview_video, this, true))
    }

    /**
     * Each attach starts three collectors bound to the lifecycle: loading and content events
     * adjust controls, and the touching flow feeds mIsTouchingSeekBar.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        launch { (mFragmentViewModel as? PreviewViewModel)?.defUI?.showLoadingEvent()?.flowWithLifecycle(lifecycle)?.collect{ setControlsVisible(false) } }
        launch { (mFragmentViewModel as? PreviewViewModel)?.defUI?.showContentEvent()?.flowWithLifecycle(lifecycle)?.collect { if(mTrimVideo?.isPlaying == true) setControlsVisible(false) else setControlsVisible(true) } }
        launch { (mFragmentViewModel as? PreviewViewModel)?.seekBarUI()?.touchingEvent()?.flowWithLifecycle(lifecycle)?.collect { mIsTouchingSeekBar = it } }
        adjustProgressMargin()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Keeps the seek-bar drag with the child while it is touched.
        if(mIsTouchingSeekBar) return false
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * When rendering starts, the image becomes INVISIBLE, keeping its layout, so the video beneath
     * shows. Buffering start and end toggle loading. Returning false means these events are never
     * marked as handled.
     */
    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                Log.d(TAG, "onInfo: 3")
                handlePlaying()
                root.imageDisplaySize
                zoomView.visibility = INVISIBLE
            }
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> (mFragmentViewModel as? PreviewViewModel)?.showLoading("")
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> (mFragmentViewModel as? PreviewViewModel)?.showContent()
        }
        return false
    }
}
