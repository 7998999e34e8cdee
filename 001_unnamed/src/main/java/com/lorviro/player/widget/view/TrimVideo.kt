/*
 * A player view that inflates a binding holding an IjkVideoView, builds a PlayerFactory around
 * that video view, and exposes the factory's controllers as properties. It also implements
 * IVideoView: play state, seeking and restart go through those controllers. A background overlay
 * is shown or hidden either at once or with 300 ms alpha animations. The gesture controller is
 * optional: initGestureController creates it from an Activity, and clearGestureController tears it
 * down.
 */
package com.lorviro.player.widget.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.lorviro.player.databinding.TrimViewVideoBinding
import com.lorviro.player.widget.controller.AspectRatioController
import com.lorviro.player.widget.controller.GestureController
import com.lorviro.player.widget.controller.SeekController
import com.lorviro.player.widget.controller.SpeedController
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.controller.VideoBitrateController
import com.lorviro.player.widget.controller.VideoController
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.VideoStateController
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IVideoView
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkVideoView

import tv.danmaku.ijk.media.player.IjkMediaMeta

class TrimVideo : RelativeLayout, IVideoView {

    /**
     * Cached metadata. It is filled on the first getMetaData call and refreshed only when forced.
     */
    private var mMetaData: IjkMediaMeta? = null

    private lateinit var mPlayerFactory: PlayerFactory

    private lateinit var mBinding: TrimViewVideoBinding

    lateinit var ijkVideoView: IjkVideoView

    /**
     * Lazy, so the binding is read on first use. That happens after the constructor has set
     * mBinding.
     */
    private val mOverlayBgView: View? by lazy { mBinding.overlayBgView }

    /**
     * Fades from 0 to 1 over 300 ms. It makes the view visible at the start so the fade can be
     * seen.
     */
    private val mOverlayShowAnima: Animator by lazy {
        ObjectAnimator.ofFloat(mOverlayBgView, "alpha", 0f, 1f)
            .setDuration(300)
            .also { animator ->
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        mOverlayBgView?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
    }

    /**
     * Fades from 1 to 0. It sets GONE only at the end so the fade stays visible, and a cancelled
     * hide leaves the view visible.
     */
    private val mOverlayHideAnima: Animator by lazy {
        ObjectAnimator.ofFloat(mOverlayBgView, "alpha", 1f, 0f)
            .setDuration(300)
            .also { animator ->
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        mOverlayBgView?.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The binding is inflated and attached before initView, because the factory needs ijkVideoView
     * and the subtitle setup needs the binding's views.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBinding = TrimViewVideoBinding.inflate(LayoutInflater.from(getContext()), this, true)
        ijkVideoView = mBinding.ijkVideoView

        initView(context)

    }


    private fun initView(context: Context) {
        // mPlayerFactory must be set before any controller property is read, or the lateinit
        // access throws. The subtitle calls below depend on this order.
        mPlayerFactory = PlayerFactory(context, ijkVideoView)
        subtitleController.setSubtitleView(mBinding.trimVideoRoot)
        subtitleController.setSubtitleSurfaceView(mBinding.subtitleOverlayView)
    }


    /**
     * Each of these getters asks the factory on every access, so what they return depends on
     * PlayerFactory.
     */
    val videoDataController: VideoDataController
        get() = mPlayerFactory.videoDataController()

    val videoController: VideoController
        get() = mPlayerFactory.videoController()

    val videoStateController: VideoStateController
        get() = mPlayerFactory.videoStateController()

    val subtitleController: SubtitleController
        get() = mPlayerFactory.subtitleController()

    val aspectRatioController: AspectRatioController
        get() = mPlayerFactory.aspectRatioController()

    val seekController: SeekController
        get() = mPlayerFactory.seekController()

    /**
     * This is null until initGestureController runs, and again after clearGestureController.
     */
    val videoGestureController: GestureController?
        get() = mPlayerFactory.mGestureController

    val speedController: SpeedController
        get() = mPlayerFactory.speedController()

    val videoBitrateController: VideoBitrateController
        get() = mPlayerFactory.videoBitrateController()

    fun initGestureController(mActivity: Context) {
        // A context that is not an Activity is rejected with IllegalArgumentException before any
        // gesture state is created.
        if (mActivity !is Activity) {
            throw IllegalArgumentException("上下文必须是 Activity 的实例")
        }
        mPlayerFactory.setGestureController(mActivity)
        // The gesture controller is set on the factory first, so seekController can use it when it
        // initialises gestures.
        seekController.initGesture()
    }

    /** Turns the gesture controller's touch handling on or off (the player screen turns it off while its bars animate). */
    fun setVideoGestureEnabled(enabled: Boolean) {
        videoGestureController?.forbidTouch(enabled)
    }

    /**
     * Destroys the gesture controller, detaches it from seeking, then nulls the factory's
     * reference. After this, setVideoGestureEnabled does nothing.
     */
    fun clearGestureController() {
        videoGestureController?.onDestroy()
        seekController.clearGestureController()
        mPlayerFactory.mGestureController = null
    }

    val isPaused: Boolean get() = videoStateController.videoPlayState == VideoPlayState.STATE_PAUSED

    override val view: View get() = this

    override val videoView: IjkVideoView get() = ijkVideoView

    override val viewState: VideoPlayState get() = videoStateController.videoPlayState

    override val isPlaying: Boolean get() = videoStateController.videoPlayState == VideoPlayState.STATE_PLAYING

    override fun onDestroyVideo() {
        mPlayerFactory.onDestroy()
    }

    /**
     * Reads mMeta from the player's current media info only when nothing is cached or forceUpdate
     * is true, for example after switching sources.
     */
    fun getMetaData(forceUpdate: Boolean = false): IjkMediaMeta? {
        if (mMetaData == null || forceUpdate) {
            mMetaData = ijkVideoView.mediaPlayer.mediaInfo.mMeta
        }
        return mMetaData
    }

    override fun restart() {
        // Restarting re-sets the stored play link as the video path. If there is no link, nothing
        // happens.
        videoDataController.playLink?.let {
            videoController.setVideoPath(it)
        }

    }

    override fun setForward() {
        // Moves the position by 10 units of seekController's currentPosition, and setRetreat moves
        // it back by the same amount.
        seekController.seekTo(seekController.currentPosition + 10)
    }

    override fun setRetreat() {
        seekController.seekTo(seekController.currentPosition - 10)
    }

    override fun showOrHideOverlayBg(isShow: Boolean, isAnima: Boolean) {
        when (isShow) {
            true -> {
                when (isAnima) {
                    true -> mOverlayShowAnima.start()
                    else -> mOverlayBgView?.visibility = View.VISIBLE
                }
            }
            else -> {
                when (isAnima) {
                    true -> mOverlayHideAnima.start()
                    else -> mOverlayBgView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The argument is the current state, so the call toggles it: true pauses and false starts.
     */
    override fun updatePlayState(isPlaying: Boolean) {
        when (isPlaying) {
            true -> videoController.onPause()
            else -> videoController.onStart()
        }
    }

}
