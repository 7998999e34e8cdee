/*
 * Shows the player's gesture feedback (volume, brightness, seek progress and a long-press speed
 * boost) and slides the top bar, bottom view and lock button in and out. bindActivity loads the
 * animations, and their listeners set each view's visibility and switch video gestures on and off
 * around every slide. onEvent() registers this view with the gesture controller, which then calls
 * the slide, long-press, endGesture and operatorPanel callbacks. Panel requests go through
 * setBarsVisible, which hands off to applyBarsVisibility and animateLockView. Those helpers share
 * lockPanelOnly, systemBarsEnabled and the views' current visibility, and the animation fields
 * stay null until bindActivity has run.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.welririx.libstyle.R
import com.lorviro.nativevideo.databinding.ViewVideoGestureBinding
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IGestureListener
import com.lorviro.player.widget.controller.impl.IPanelControlListener
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.VideoUtil
import unnamed.CloudStorageUtil
import unnamed.SettingsEntry
import unnamed.StateChangeListener
import unnamed.boolOrFalse

class VideoGestureView(context: Context, attrs: AttributeSet?) :
    VideoConstraintViewLifecycle(context, attrs), IGestureListener, IPanelControlListener {


    /**
     * Inflated with attachToParent true, so the indicator rows become children of this layout as
     * soon as the view is constructed.
     */
    val mBinding: ViewVideoGestureBinding = ViewVideoGestureBinding.inflate(
        LayoutInflater.from(context), this, true
    )


    /**
     * Stored by applyLockState and passed straight back to it by the lock button's click handler;
     * nothing else in this class reads it.
     */
    private var lockedNavigation = false
    /**
     * Combined with forbidGesture in that property's setter to decide whether touches stay locked.
     */
    private var isUnlocked = true

    private var enterFromTopAnimation: Animation? = null
    private var exitFromTopAnimation: Animation? = null
    private var slideFadeInRightAnimation: Animation? = null
    private var slideFadeOutRightAnimation: Animation? = null
    private var enterFromBottomAnimation: Animation? = null
    private var exitFromBottomAnimation: Animation? = null


    // 为 true 时只显示/隐藏锁按钮，不处理顶部和底部栏
    private var lockPanelOnly = false

    /**
     * Reached through IPanelControlListener once onEvent() has passed this view to
     * setPanelControl.
     */
    override fun operatorPanel(show: Boolean) {
        // Shows or hides the bars with the lock (the lock alone while locked). Both branches skip
        // the bar animation.
        if (show) {
            setBarsVisible(visible = true, withAnimation = false)
        } else {
            setBarsVisible(visible = false, withAnimation = false)
        }
    }

    /**
     * 手势控制器
     */
    override fun onEvent() {
        // When trimVideo or its gesture controller is null, nothing is registered and none of the
        // gesture callbacks below are ever called.
        trimVideo?.videoGestureController?.let { tv ->
            tv.setVideoParentLayout()
            tv.setVideoParentTouchEvent(false, videoActivity?.binding?.root)
            tv.setGestureListener(this)
            tv.setBrightnessController()
            tv.setVolumeController { isHigh ->
                setVolume(isHigh > 0)
            }

            tv.setPanelControl(this)
            tv.setAutoControlPanel(true)
        }
        getMVideoLockView()?.setOnClickListener {
            // A tap locks the screen (no gestures, the bars hidden; a tap on the picture shows the
            // lock alone) or unlocks it (the gestures and the bars back).
            lockPanelOnly = !lockPanelOnly
            // applyLockState first hides all three views, so the next calls start from GONE. On an
            // unlock tap, applyBarsVisibility(true) finds the top view GONE and runs both enter
            // animations, and animateLockView(true) slides the lock in. On a lock tap,
            // animateLockView(false) finds the lock already GONE and does nothing, so the screen
            // stays empty until a tap asks for the lock.
            applyLockState(!lockPanelOnly, lockedNavigation)
            if (!lockPanelOnly) applyBarsVisibility(true)
            animateLockView(!lockPanelOnly)
        }
    }

    /**
     * The enter listeners set VISIBLE when the slide starts, and the exit listeners set GONE only
     * when it ends. The visibility checks in applyBarsVisibility and animateLockView therefore
     * still see a view as shown while its exit slide is running.
     */
    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        enterFromTopAnimation =
            AnimationUtils.loadAnimation(activity, com.lorviro.player.R.anim.enter_from_top)
        exitFromTopAnimation =
            AnimationUtils.loadAnimation(activity, com.lorviro.player.R.anim.exit_from_top)
        enterFromTopAnimation?.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                getMVideoTopView()?.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(true)
            }

            override fun onAnimationRepeat(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }
        })
        exitFromTopAnimation?.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                getMVideoTopView()?.visibility = GONE
                // The top exit turns gestures off here, while the bottom exit turns them back on
                // when it ends, so the final state depends on which listener runs last.
                trimVideo?.setVideoGestureEnabled(false)
            }

            override fun onAnimationRepeat(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }
        })

        // 初始化锁按钮的滑入/滑出动画
        slideFadeInRightAnimation =
            AnimationUtils.loadAnimation(activity, com.lorviro.nativevideo.R.anim.slide_fade_in_right)
        slideFadeOutRightAnimation =
            AnimationUtils.loadAnimation(activity, com.lorviro.nativevideo.R.anim.slide_fade_out_right)

        // The lock slide-in turns gestures off while it runs and back on when it ends; the
        // slide-out below does the same.
        slideFadeInRightAnimation?.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                getMVideoLockView()?.visibility = VISIBLE
                trimVideo?.setVideoGestureEnabled(false)
            }

            override fun onAnimationEnd(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(true)
            }

            override fun onAnimationRepeat(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }
        })

        slideFadeOutRightAnimation?.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }

            override fun onAnimationEnd(animation: Animation) {
                getMVideoLockView()?.visibility = GONE
                trimVideo?.setVideoGestureEnabled(true)
            }

            override fun onAnimationRepeat(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }
        })

        enterFromBottomAnimation =
            AnimationUtils.loadAnimation(activity, com.lorviro.player.R.anim.enter_from_bottom)
        exitFromBottomAnimation =
            AnimationUtils.loadAnimation(activity, com.lorviro.player.R.anim.exit_from_bottom)
        enterFromBottomAnimation?.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                getMVideoBottomView()?.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // The bottom view's auto-hide timer starts only once it has fully slid in.
                getMVideoBottomView()?.startAutoHideTimer()
                trimVideo?.setVideoGestureEnabled(true)
            }

            override fun onAnimationRepeat(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }
        })
        exitFromBottomAnimation?.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                getMVideoBottomView()?.visibility = GONE
                trimVideo?.setVideoGestureEnabled(true)
            }

            override fun onAnimationRepeat(animation: Animation) {
                trimVideo?.setVideoGestureEnabled(false)
            }
        })

        // 初始化速度指示脉冲动画
        speedPulseAnimator.duration = 750
        speedPulseAnimator.interpolator = LinearInterpolator()
        speedPulseAnimator.repeatCount = ValueAnimator.INFINITE
        // The value runs 0.3 → 1.0 → 0.3 over 750 ms and repeats forever. The right icon gets 1.3
        // minus that value, so the two icons alternate: at 0.3 the left icon is dim and the right
        // is 1.0, and at 1.0 the left is full and the right is 0.3.
        speedPulseAnimator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            mBinding.tvVideoSpeedLeftIcon.alpha = alpha
            mBinding.tvVideoSpeedRightIcon.alpha = 1.3f - alpha
        }

        // Places the indicators for the orientation that is current when the activity is bound;
        // later changes arrive through onVideoStateChanged.
        applyPortraitLayout(isPortrait = VideoUtil.isPortrait(context))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here because its repeat count is INFINITE, so it would otherwise keep running.
        speedPulseAnimator.cancel()
    }

    override fun onVideoStateChanged(state: PlayerState) {
        super.onVideoStateChanged(state)
        if (state is PlayerState.OrientationState) {
            applyPortraitLayout(state.isPortrait)
        }
    }

    /**
     * 进度拖动变化监听
     * 无缩略图信息时不分发
     */
    override fun onDragProcessChanged(dragging: Boolean, progress: Long, max: Long) {
        // Either thumbnail source is enough, and a null path or stream counts as absent. With
        // neither present, no drag event is sent at all.
        val hasThumb = (dataController.thumbnailDirPath?.isNotEmpty() == true)
                || dataController.mediaStreamInfo?.fileStream?.progressThumbHashDir?.isNotEmpty() == true
        if (hasThumb) {
            viewModel?.dispatchIntent(VideoEvent.SeekDragProcessChanged(dragging, progress, max))
        }
    }

    /**
     * Checks bindingOrNull before touching binding, so this returns null instead of reading a
     * binding that is not ready. getMVideoTopView uses the same guard.
     */
    private fun getMVideoLockView() =
        videoActivity?.takeIf { it.bindingOrNull != null }?.binding?.llLock

    private fun getMVideoBottomView() = videoActivity?.getVideoBottomView()

    fun getMVideoTopView() =
        videoActivity?.takeIf { it.bindingOrNull != null }?.binding?.videoTopView

    override val isBottomView get() = true


    /**
     * 长按倍速前的播放速度，-1 表示未处于长按倍速
     */
    private var previousSpeed = -1f

    /**
     * Created with the instance; bindActivity sets its duration, interpolator, repeat count and
     * listener, onLongPress starts it and endGesture pauses it.
     */
    private val speedPulseAnimator = ValueAnimator.ofFloat(0.3f, 1.0f, 0.3f)

    /**
     * 处理隐藏导航栏和服务地址变更事件
     */
    override fun onEvent(event: SettingsEntry) {
        if (event.name == "hide_bar_nav") {
            // A null enabled counts as enabled; only an explicit false turns system-bar handling
            // off. applyBarsVisibility sets the flag back to true at its end, so a false value
            // skips the system bars for the next call only.
            systemBarsEnabled = event.enabled != false
            trimVideo?.videoGestureController?.forceHideOperatorPanel()
        } else if (event.name == "base_url_changed") {
            val trimVideo = trimVideo
            // Re-points playback only while a non-local stream is playing. If the new play link is
            // null, the handler returns without changing anything. The previous link from the
            // VideoDataController singleton and the new one are both passed to setPlayLinks before
            // the URL is replayed.
            if (trimVideo?.isPlaying == true && !dataController.playModel?.isLocalPlay().boolOrFalse()) {
                val linkToPlay = dataController.playModel?.playLink() ?: return
                dataController.setPlayLinks(VideoDataController.getInstance().playLink, linkToPlay)
                this.trimVideo?.let { CloudStorageUtil.playUrl(it, linkToPlay, true) }
            }
        }
    }


    private fun setVolume(volume: Boolean) {
        if (volume) mBinding.tvVideoVolume.setText(R.string.icon_volume_up)
        else mBinding.tvVideoVolume.setText(R.string.icon_volume_close)
    }

    /**
     * Told about every setBarsVisible request, whichever branch that call then takes.
     */
    private var onShowOrHideBarsListener: StateChangeListener? = null
    private var systemBarsEnabled = true

    fun setOnShowOrHideBarsListener(listener: StateChangeListener) {
        onShowOrHideBarsListener = listener
    }

    /**
     * The touch lock here follows isUnlocked alone, whatever forbidGesture holds at the time.
     */
    fun applyLockState(isUnlocked: Boolean, lockedNavigation: Boolean) {
        this.isUnlocked = isUnlocked
        this.lockedNavigation = lockedNavigation

        // 锁屏时屏蔽手势
        trimVideo?.videoGestureController?.setLockTouch(!isUnlocked)

        // Cancels any slides in progress so that the GONE values set next are what remains on
        // screen.
        getMVideoTopView()?.clearAnimation()
        getMVideoLockView()?.clearAnimation()
        getMVideoBottomView()?.clearAnimation()

        // Always start fully hidden
        getMVideoBottomView()?.visibility = GONE
        getMVideoTopView()?.visibility = GONE
        getMVideoLockView()?.visibility = GONE
    }


    /**
     * With withAnimation true, only the top and bottom bars change and the lock is left as it is.
     * With lockPanelOnly set, only the lock changes. Otherwise both the bars and the lock change.
     */
    fun setBarsVisible(visible: Boolean, withAnimation: Boolean) {
        onShowOrHideBarsListener?.onStateChanged2(visible)
        if (withAnimation) {
            applyBarsVisibility(visible)
        } else if (lockPanelOnly) {
            animateLockView(visible)
        } else {
            applyBarsVisibility(visible)
            animateLockView(visible)
        }
    }

    /**
     * 以动画显示或隐藏锁按钮
     */

    private fun animateLockView(visible: Boolean) {
        // Starts a slide only on a real change: a slide-in when the lock is not VISIBLE, a
        // slide-out when it is not GONE (INVISIBLE still gets the slide-out).
        getMVideoLockView()?.clearAnimation()
        if (visible) {
            if (getMVideoLockView()?.visibility != VISIBLE) {
                getMVideoLockView()?.startAnimation(slideFadeInRightAnimation)
            }
        } else {
            if (getMVideoLockView()?.visibility != GONE) {
                getMVideoLockView()?.startAnimation(slideFadeOutRightAnimation)
            }
        }
    }

    private fun applyBarsVisibility(visible: Boolean) {
        if (visible) {
            if (systemBarsEnabled) {
                VideoUtil.showStatusBar(context)
                // The navigation bar comes back only in portrait, but it is hidden in either
                // orientation.
                if (VideoUtil.isPortrait(context)) {
                    VideoUtil.showNavigationBar(context)
                }
            }
        } else {
            if (systemBarsEnabled) {
                VideoUtil.hideStatusBar(context)
                VideoUtil.hideNavigationBar(context)
            }
        }
        if (visible) {
            // The top view's visibility decides for both bars, so the bottom view is animated only
            // when the top view is changing too.
            if (getMVideoTopView()?.visibility == GONE) {
                getMVideoTopView()?.clearAnimation()
                getMVideoBottomView()?.clearAnimation()
                getMVideoTopView()?.startAnimation(enterFromTopAnimation)
                getMVideoBottomView()?.startAnimation(enterFromBottomAnimation)
            }
        } else {
            if (getMVideoTopView()?.visibility == VISIBLE) {
                getMVideoTopView()?.clearAnimation()
                getMVideoBottomView()?.clearAnimation()
                getMVideoTopView()?.startAnimation(exitFromTopAnimation)
                getMVideoBottomView()?.startAnimation(exitFromBottomAnimation)
            }
        }
        systemBarsEnabled = true
    }


    /**
     * In portrait the rows drop by a quarter of the screen height, e.g. 600 px on a 2400 px
     * screen. A bottomToBottom of -1 (ConstraintLayout's UNSET) frees the volume and brightness
     * rows from the bottom edge so the margin takes effect. In landscape, 0 (PARENT_ID) pins them
     * back to the parent and the speed row returns to 23 dp.
     */
    private fun applyPortraitLayout(isPortrait: Boolean) {
        // 竖屏时指示控件下移屏高的四分之一，横屏时恢复
        if (isPortrait) {
            (mBinding.llVideoSpeed.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                VideoUtil.getScreenHeight(context) / 4
            (mBinding.llVideoVolume.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = -1
            (mBinding.llVideoVolume.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                VideoUtil.getScreenHeight(context) / 4
            (mBinding.llVideoBrightness.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom =
                -1
            (mBinding.llVideoBrightness.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                VideoUtil.getScreenHeight(context) / 4
        } else {
            (mBinding.llVideoSpeed.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                VideoUtil.dip2px(context, 23f)
            (mBinding.llVideoVolume.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = 0
            (mBinding.llVideoVolume.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
            (mBinding.llVideoBrightness.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom =
                0
            (mBinding.llVideoBrightness.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                0
        }
    }

    /**
     * 手势结束隐藏进度之类的控件
     */
    override fun endGesture() {
        // Hides every indicator and undoes the slide's changes to the top bar's alpha and the
        // bottom view. The bottom view is hidden only if onProgressSlide was the one that showed
        // it.
        mBinding.llVideoVolume.visibility = GONE
        mBinding.llVideoBrightness.visibility = GONE
        mBinding.llVideoSpeed.visibility = GONE
        // 恢复顶部栏和 bottomView
        getMVideoTopView()?.alpha = 1f
        videoActivity?.getVideoBottomView()?.resetSlideAlpha()
        if (bottomViewShownBySlide) {
            videoActivity?.getVideoBottomView()?.visibility = GONE
            bottomViewShownBySlide = false
        }
        // -1 means no long-press boost is active, so the speed is left alone. Otherwise the speed
        // saved by onLongPress is restored and the pulse is paused until the next boost starts it.
        if (previousSpeed == -1f) return
        trimVideo?.let { CloudStorageUtil.setPlaySpeed(it, previousSpeed) }
        previousSpeed = -1f
        speedPulseAnimator.pause()
    }

    /**
     * 进度变化
     * 隐藏顶部栏并在 bottomView 上显示滑动进度
     */
    override fun onProgressSlide(slideProgress: Long, currentDuration: Long, duration: Int) {
        // IPTV streams get no seek preview; the indicators and bars are left untouched.
        if (dataController.isIptv()) return
        mBinding.llVideoVolume.visibility = GONE
        mBinding.llVideoBrightness.visibility = GONE
        // The top bar turns transparent during a seek slide, and endGesture sets its alpha back to
        // 1.
        getMVideoTopView()?.alpha = 0f
        // 更新 bottomView 进度条
        videoActivity?.getVideoBottomView()?.updateTimeText(slideProgress, currentDuration)
        // 仅在 bottomView 隐藏时显示
        if (videoActivity?.getVideoBottomView()?.visibility == GONE) {
            videoActivity?.getVideoBottomView()?.visibility = VISIBLE
            bottomViewShownBySlide = true
        }
    }

    /**
     * Set only when a seek slide had to reveal the bottom view, so endGesture hides only what the
     * slide showed.
     */
    private var bottomViewShownBySlide = false

    /**
     * 亮度调节
     */
    override fun onBrightnessSlide(percent: Float) {
        mBinding.llVideoVolume.visibility = GONE
        mBinding.llVideoBrightness.visibility = VISIBLE
        // The fraction is scaled to a whole percent with truncation, e.g. 0.456 gives 45.
        mBinding.seekBarBrightness.progress = (percent * 100).toInt()
    }

    /**
     * 音量调节
     */
    override fun onVolumeSlide(isHigh: Int) {
        mBinding.llVideoBrightness.visibility = GONE
        mBinding.llVideoVolume.visibility = VISIBLE
        // The value becomes the bar's progress directly, and 0 selects the closed-volume icon.
        mBinding.seekBarVolume.progress = isHigh
        setVolume(isHigh > 0)
    }

    /**
     * 长按临时切换为 2 倍速播放
     */
    override fun onLongPress(e: MotionEvent?) {
        if (dataController.isIptv()) return
        // With no saved settings the speed counts as 1.0. Already at 2× there is nothing to boost,
        // and otherwise the boost needs the player to be in the playing state. For example, a
        // playing video at 1.5× saves 1.5, switches to 2×, and endGesture puts 1.5 back.
        val currentSpeed = videoDb.playSettings?.speed ?: 1.0f
        val enable = if (currentSpeed == 2f) {
            false
        } else trimVideo?.videoStateController?.videoPlayState == VideoPlayState.STATE_PLAYING
        if (enable) {
            performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            previousSpeed = currentSpeed
            trimVideo?.let { CloudStorageUtil.setPlaySpeed(it, 2f) }
            // The speed row takes this view's own visibility rather than a fixed VISIBLE.
            mBinding.llVideoSpeed.visibility = visibility
            speedPulseAnimator.start()
        }
    }



    /** Gestures are ignored (while an error, a completion or a prompt shows). */
    var forbidGesture: Boolean = false
        set(value) {
            field = value
            // Touches stay locked while either flag asks for it, e.g. clearing forbidGesture on a
            // locked screen keeps the lock.
            trimVideo?.videoGestureController?.setLockTouch(value || !isUnlocked)
        }

    /** An error or completion panel shows ([isCompleted]: the video ended): no gestures, no lock button. */
    fun setErrorMode(isError: Boolean, isCompleted: Boolean) {
        // Clearing the error mode frees gestures again but does not bring the lock button back;
        // that happens on the next setBarsVisible or lock tap.
        forbidGesture = isError
        if (isError) {
            getMVideoLockView()?.clearAnimation()
            getMVideoLockView()?.visibility = GONE
        }
    }
}
