/*
 * Turns touches on a video view into seeking, volume, window brightness, pinch zoom, play/pause
 * toggling and control-panel visibility, and keeps a SeekBar and listeners in step with playback.
 * A main-looper Handler runs two jobs: MESSAGE_SHOW_PROGRESS refreshes progress about once a
 * second while playing, and MESSAGE_SEEK_NEW_POSITION applies the pending newPosition to the view.
 * Horizontal slides, seek-bar drags and setForwardAndRetreat all write newPosition (-1 means
 * nothing pending) and isDragging, and the handler reads both. AutoControlPanelRunnable is posted
 * on the same handler and toggles the panel after a delay. setVideoParentLayout,
 * setVolumeController and setSeekBar must run first, or the detector, volume slides and seek bar
 * do nothing.
 */
package com.lorviro.player.widget.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.lorviro.player.widget.controller.impl.IGestureListener
import com.lorviro.player.widget.controller.impl.IMaxPlayListener
import com.lorviro.player.widget.controller.impl.IPanelControlListener
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.util.generateTime
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The activity is held through a weak reference, so every window, settings and detector lookup
 * goes through activity and sees null once the activity has been collected.
 */
open class GestureController(
    mActivity: Activity?,
    private val mVideoView: IjkVideoView
) : BaseController() {

    /**
     * Stays null until setVideoParentLayout runs; until then, touch events fed in by
     * setVideoParentTouchEvent reach only the pinch-zoom code.
     */
    private var mGestureDetector: GestureDetector? = null
    private var audioManager: AudioManager? = null
    /**
     * Baseline stream volume in AudioManager index units. onVolumeSlideListen adds the slide
     * offset to this value, so each slide is measured from the volume at its start;
     * setVolumeController and endGesture refresh it.
     */
    var volume = 0
        private set
    /**
     * Falls back to 100 when no AudioManager could be obtained.
     */
    private var mMaxVolume = 0
    /**
     * Window brightness baseline in the 0..1 range. It is captured on the first scroll of a
     * gesture and again in endGesture.
     */
    private var brightness = 0f

    private val mWeakActivity: WeakReference<Activity?> = WeakReference<Activity?>(mActivity)
    /**
     * True while the seek bar is being dragged or setForwardAndRetreat has stepped the position.
     * While it is set, syncProgress skips the bar, the refresh loop stops rescheduling itself and
     * the seek handler keeps newPosition.
     */
    private var isDragging = false
    val activity: Activity?
        get() = mWeakActivity.get()
    private var mHandler: Handler? = null
    val handler: Handler?
        get() = mHandler
    private var panelControlListener: IPanelControlListener? = null
    /**
     * Play-time limit in milliseconds, or -1 for none. Every check allows 1000 ms of slack: with a
     * 30 s limit, targets up to 31000 pass.
     */
    private var maxPlaytime = -1
    /**
     * Pending seek target in milliseconds; -1 means there is nothing to seek to.
     */
    private var newPosition = -1L
    private val currentPosition: Long
        get() = mVideoView.currentPosition.toLong()
    val duration: Long
        get() = mVideoView.duration.toLong()

    // 控制器是否显示
    var isShowControlPanel = false
        private set

    // 自动隐藏任务
    private var mAutoControlPanelRunnable: AutoControlPanelRunnable? = null

    // 控制监听
    private var mSyncProgressListener: ISeekControllerListener? = null

    private var mSeekBar: SeekBar? = null

    val maxPlayTime: Int
        get() = maxPlaytime

    // 控制监听
    private var mMaxPlayListener: IMaxPlayListener? = null

    // 控制监听
    private var mGestureListener: IGestureListener? = null

    /**
     * Invoked when the seek bar is released and when a touch gesture ends with a target at least
     * DOT_TIME away from the current position.
     */
    private var mUpdateTimeListener: (() -> Unit)? = null

    // 滑动控制
    private var mIsProgressEnable = true
    private var mIsVolumeEnable = true
    private var mIsBrightnessEnable = true
    private var mIsScaleEnable = true
    /**
     * Gates double tap, long press, scroll and single tap. Pinch zoom is gated separately in
     * setScaleListener.
     */
    private var mIsTouchEnable = true
    /**
     * Double tap toggles playback only while this is true.
     */
    private var mIsForbidDoubleUpEnable = true
    private var mIsLongPressedEnable = true

    // 缩放范围
    private var maxScale = 5
    private var minScale = 0.5

    //当前播放状态
    private var mVideoPlayState = VideoPlayState.STATE_IDLE

    /**
     * 是否支持触摸手势。如果不支持，切记updateSeekProgress方法一定要主动调用，尤其是播放完毕后，SeekBar拖到末端的效果
     *
     * @param forbidTouch
     */
    fun forbidTouch(forbidTouch: Boolean) {
        // The argument is stored as given: true lets the detector's gestures through and false
        // blocks them.
        mIsTouchEnable = forbidTouch
    }

    /**
     * 强制隐藏操作面板
     */
    fun forceHideOperatorPanel() {
        // The auto-hide runnable toggles rather than hides, so it is stopped here; otherwise a
        // pending run would show the panel again.
        isShowControlPanel = false
        mAutoControlPanelRunnable?.stop()
        if (panelControlListener != null) {
            panelControlListener!!.operatorPanel(isShowControlPanel)
        }
    }

    /**
     * 强制显示操作面板
     */
    fun forceShowOperatorPanel() {
        isShowControlPanel = true
        mAutoControlPanelRunnable?.stop()
        if (panelControlListener != null) {
            panelControlListener!!.operatorPanel(isShowControlPanel)
        }
        // Refreshes progress at once, then starts a fresh AUTO_INTERVAL (5000 ms) hide countdown.
        mHandler?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
        mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setAutoControlListener(views: Array<View>) {
        // On every given view, touch-down pauses auto-hide and touch-up runs endGesture. Returning
        // true consumes each event, so the views' own touch handling does not receive them.
        val size: Int = views.size
        for (i in 0 until size) {
            views[i].setOnTouchListener(
                View.OnTouchListener { _, event ->
                    val action = event.action and MotionEvent.ACTION_MASK
                    if (action == MotionEvent.ACTION_DOWN) {
                        mAutoControlPanelRunnable?.stop()
                    } else if (action == MotionEvent.ACTION_UP) {
                        endGesture()
                    }
                    true
                }
            )
        }
    }

    /**
     * 隐藏/显示控制面板
     *
     * @param isAuto 是否自动隐藏
     */
    fun setAutoControlPanel(isAuto: Boolean) {
        // Auto mode marks the panel hidden and runs the new runnable with delay 0. Traced: run
        // calls operatorPanel, which shows the panel and schedules a hide, so the panel appears
        // and then hides 5000 ms later.
        if (isAuto) {
            isShowControlPanel = false
            mAutoControlPanelRunnable = AutoControlPanelRunnable()
        } else {
            // Manual mode pins the panel visible and discards the runnable, so nothing hides the
            // panel on a timer.
            isShowControlPanel = true
            mAutoControlPanelRunnable?.stop()
            mAutoControlPanelRunnable = null
        }
        mHandler?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
        mAutoControlPanelRunnable?.start(0L)
    }

    fun setBrightnessController() {
        try {
            // The system setting is 0..255 and the window wants 0..1, e.g. 128 maps to about
            // 0.502. Writing it to the window replaces the default no-override value, so later
            // reads of the window attribute return a real level.
            val aGetScreenBrightness: Float =
                Settings.System.getInt(
                    activity?.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
                ) * 1.0f / 255.0f
            val wl = activity?.getWindow()?.getAttributes()
            wl?.screenBrightness = aGetScreenBrightness
            activity?.getWindow()?.setAttributes(wl)
            brightness = aGetScreenBrightness
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 是否屏蔽双击
     *
     * @param forbid
     */
    fun setForbidDoubleUp(forbid: Boolean) {
        mIsForbidDoubleUpEnable = forbid
    }

    /**
     * 手动滑动进度，可以实现前进快退的功能
     *
     * @param isForward true 快进 false 快退
     * @param scrollTime 每次滑动进度大小
     */
    fun setForwardAndRetreat(isForward: Boolean, scrollTime: Int = 10000) {
        // isDragging stays set until updateProgress, which keeps the periodic refresh from
        // overwriting the stepped position on the bar.
        isDragging = true
        val duration = duration
        if (duration < 1) {
            return
        }
        // Clears every message and callback on the handler, including the refresh loop, any
        // pending seek and the auto-hide runnable.
        mHandler?.removeCallbacksAndMessages(null)
        mAutoControlPanelRunnable?.stop()
        // The first step starts from the player's position, and later steps add to the pending
        // target. Example: at 30000 ms, two forward steps of 10000 give 50000, clamped to
        // duration; backward steps clamp at 0.
        if (newPosition.toInt() == -1) {
            newPosition = currentPosition
        }
        if (isForward) {
            newPosition += scrollTime.toLong()
            if (newPosition > duration) {
                newPosition = duration
            }
        } else {
            newPosition -= scrollTime.toLong()
            if (newPosition < 0) {
                newPosition = 0
            }
        }
        // Only the bar and listeners move here; the actual seek waits for updateProgress.
        updateSeekProgress(newPosition, duration)
    }

    /**
     * 设置是否支持手势
     *
     * @param progressEnable 是否支持
     * @param volumeEnable 是否支持
     * @param brightnessEnable 是否支持亮度
     */
    fun setGestureListener(
        progressEnable: Boolean,
        volumeEnable: Boolean,
        brightnessEnable: Boolean,
        gestureListener: IGestureListener?
    ) {
        // Sets the per-gesture flags only; the master touch flag and the scale flag are left as
        // they are.
        mIsProgressEnable = progressEnable
        mIsVolumeEnable = volumeEnable
        mIsBrightnessEnable = brightnessEnable
        mGestureListener = gestureListener
    }

    /** 锁屏时，所有触屏效果都禁止，包括双击快进快退、滑动、双指变焦 */
    fun setLockTouch(isLock: Boolean) {
        // Locking clears every gesture flag except mIsTouchEnable, so a single tap can still
        // toggle the panel. The auto-hide countdown is then restarted.
        mIsProgressEnable = !isLock
        mIsVolumeEnable = !isLock
        mIsBrightnessEnable = !isLock
        mIsScaleEnable = !isLock
        mIsForbidDoubleUpEnable = !isLock
        mIsLongPressedEnable = !isLock
        mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
    }

    fun setMaxPlayListener(maxPlayListener: IMaxPlayListener?): GestureController {
        mMaxPlayListener = maxPlayListener
        return this
    }

    /** 设置最大播放时间限制，超过这时间，不能继续播放 */
    fun setMaxPlayTime(second: Int) {
        // Seconds become milliseconds, e.g. 30 becomes 30000.
        maxPlaytime = second * 1000
    }

    fun setPanelControl(panelControlListener: IPanelControlListener?) {
        this.panelControlListener = panelControlListener
    }

    /**
     * With a 0..100 range, seek-bar progress is a whole-number percentage of duration.
     */
    private val seekBarMaxProgress = 100
    private val isUpdateHide = true

    fun setSeekBar(seekBar: SeekBar): GestureController {
        this.mSeekBar = seekBar
        Log.d("player_log", "setSeekBar: this=" + this)
        // Resets the bar to empty and attaches mSeekListener; returning this allows chained setup.
        mSeekBar?.max = seekBarMaxProgress
        mSeekBar?.progress = 0
        mSeekBar?.secondaryProgress = 0
        mSeekBar?.setOnSeekBarChangeListener(mSeekListener)
        return this
    }

    fun setShowControlPanel(isShowControl: Boolean) {
        // Changes only the flag: no listener is told and no timer is touched.
        isShowControlPanel = isShowControl
    }

    fun setSyncProgressListener(syncProgressListener: ISeekControllerListener): GestureController {
        mSyncProgressListener = syncProgressListener
        return this
    }

    fun setUpdateTimeListener(updateTimeListener: () -> Unit): GestureController {
        mUpdateTimeListener = updateTimeListener
        return this
    }

    fun setVideoParentLayout() {
        // Must run before the touch listener from setVideoParentTouchEvent can feed the detector.
        mGestureDetector =
            GestureDetector(activity, PlayerGestureListener())
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setVideoParentTouchEvent(isForbid: Boolean, videoParentLayout: View?) {
        // Pinch zoom sees every event first. isForbid blocks zoom and the detector, but down and
        // up still pause auto-hide and run endGesture.
        videoParentLayout?.isClickable = true
        videoParentLayout?.setOnTouchListener(
            View.OnTouchListener { v, event ->
                setScaleListener(event, isForbid)
                val action = event.action and MotionEvent.ACTION_MASK
                if (action == MotionEvent.ACTION_DOWN) {
                    mAutoControlPanelRunnable?.stop()
                } else if (action == MotionEvent.ACTION_UP) {
                    endGesture()
                }
                if (!isForbid) {
                    mGestureDetector?.onTouchEvent(event)
                }
                true
            }
        )
    }

    /**
     * 设置声音
     *
     * @param v
     */
    fun setVolume(v: Int) {
        // v is in stream index units, 0..getStreamMaxVolume. Flags 0 change the volume without
        // showing system UI. The stored volume baseline is not updated here.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0)
    }

    /**
     * 初始化获取当前音量和亮度
     *
     * @param callback 回调当前音量
     */
    fun setVolumeController(callback: (it: Int) -> Unit) {
        // Caches the AudioManager used by slides and endGesture, then reports the starting volume
        // to the caller.
        audioManager =
            activity?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        mMaxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
        callback.invoke(volume)
    }

    // 强制显示控制面板
    fun showOperatorPanel() {
        // Unlike forceShowOperatorPanel, this does nothing when the panel is already shown, so a
        // running hide countdown is not reset.
        if (!isShowControlPanel) {
            isShowControlPanel = true
            mAutoControlPanelRunnable?.stop()
            if (panelControlListener != null) {
                panelControlListener!!.operatorPanel(isShowControlPanel)
            }
            mHandler?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
            mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
        }
    }

    /**
     * 触摸移动恢复UI, 开始计时等
     */
    fun updateProgress() {
        // Closes a run of setForwardAndRetreat steps: clears isDragging, queues the seek if the
        // target is within the limit, resumes refresh after 1000 ms and restarts the hide
        // countdown.
        isDragging = false
        val duration: Long = duration
        if (duration < 1) {
            return
        }
        val time: Int = maxPlaytime
        // Example: with a 30000 ms limit, a target of 31000 passes (30000 + 1000 >= 31000) and
        // 31001 does not, so no seek is queued.
        if (time == -1 || time + 1000 >= newPosition) {
            if (newPosition >= 0) {
                mHandler?.removeMessages(MESSAGE_SEEK_NEW_POSITION)
                mHandler?.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION)
            }
        }
        mHandler?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000L)
        mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
    }

    /**
     * Maps position to the 0..100 bar, e.g. 45000 of 180000 gives 25. Secondary progress is the
     * view's buffer percentage. A duration of 0 or less empties and disables the bar and reports
     * zeros.
     */
    fun updateSeekProgress(position: Long, duration: Long) {
        if (duration > 0) {
            mSeekBar?.setEnabled(true)
            val pos: Long = seekBarMaxProgress * position / duration
            val percent = mVideoView.bufferPercentage
            mSeekBar?.progress = pos.toInt()
            mSeekBar?.secondaryProgress = percent
            mSyncProgressListener?.syncProgress(pos.toInt(), percent)
        } else {
            mSeekBar?.progress = 0
            mSeekBar?.secondaryProgress = 0
            mSeekBar?.setEnabled(false)
            mSyncProgressListener?.syncProgress(0, 0)
        }
        val maxTime: Int = maxPlaytime
        // The limit is checked against the player's own position, not the position argument. Past
        // limit + 1000 ms, mMaxPlayListener.update is called instead of syncTime.
        if (maxTime == -1 || maxTime + 1000 >= currentPosition) {
            mSyncProgressListener?.syncTime(
                position,
                duration,
                position.generateTime(),
                duration.generateTime()
            )
        } else {
            mMaxPlayListener?.update()
        }
    }

    ///////////////////////////// Gesture /////////////////////////////

    /**
     * 设置是否支持手势
     *
     * @param g
     */
    fun setGestureListener(g: IGestureListener?) {
        // Turns all three slide gestures on unconditionally and sets the listener.
        mIsProgressEnable = true
        mIsVolumeEnable = true
        mIsBrightnessEnable = true
        mGestureListener = g
    }

    ///////////////////////////// Controller /////////////////////////////

    // 释放资源
    override fun onDestroy() {
        // The handler is cleared and then nulled, so every later mHandler?. call, including the
        // runnable's start and stop, does nothing.
        mSyncProgressListener = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mGestureListener = null
        mUpdateTimeListener = null
        panelControlListener = null
        mSeekBar = null
        Log.d("player_log", "onDestroy: this=" + this)
    }

    /**
     * 音量调节
     *
     * @param percent
     */
    fun onVolumeSlideListen(percent: Float) {
        audioManager?.let {
            // The slide fraction is scaled by the maximum and added to the gesture's baseline.
            // Example: max 15, baseline 5, percent 0.4 gives 6 + 5 = 11, reported as 11 / 15 * 100
            // = 73.
            var index = (percent * mMaxVolume).toInt() + volume   // 变化声音
            if (index > mMaxVolume) {
                index = mMaxVolume
            } else if (index < 0) {
                index = 0
            }
            // 变更声音
            it.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0)

            // 变更进度条
            val i = (index * 1.0 / mMaxVolume * 100).toInt()
            mGestureListener?.onVolumeSlide(i)
        }
    }

    fun operatorPanel() {
        // AutoControlPanelRunnable.run also calls this, so a scheduled run hides a shown panel and
        // shows a hidden one.
        isShowControlPanel = !isShowControlPanel
        if (isShowControlPanel) {
            mHandler?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
            mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
        } else {
            mAutoControlPanelRunnable?.stop()
        }
        if (panelControlListener != null) {
            panelControlListener!!.operatorPanel(isShowControlPanel)
        }
    }

    //移除所有播放状态的消息
    fun removeMessages() {
        // Also cancels the auto-hide runnable, because it is posted as a callback on the same
        // handler.
        mHandler?.removeCallbacksAndMessages(null)
    }

    //延迟一段时间后开始自动隐藏UI
    fun sendAutoHideBarsMsg(delay: Long) {
        // Delay is in milliseconds; any earlier pending hide is replaced.
        mAutoControlPanelRunnable?.start(delay)
    }

    /**
     * 亮度调节
     *
     * @param percent
     */
    private fun onBrightnessSlideListen(percent: Float) {
        // The baseline is floored at 0.05, the slide fraction is added and the result is clamped
        // to 0.05..1. Example: 0.5 - 0.6 = -0.1 becomes 0.05. Only this window's brightness
        // changes, not the system setting.
        if (brightness < 0.05f) {
            brightness = 0.05f
        }
        val wl = activity?.getWindow()?.getAttributes()
        wl?.screenBrightness = brightness + percent
        if ((wl?.screenBrightness ?: 0.0f) > 1.0f) {
            wl?.screenBrightness = 1.0f
        } else if ((wl?.screenBrightness ?: 0.0f) < 0.05f) {
            wl?.screenBrightness = 0.05f
        }
        activity?.getWindow()?.setAttributes(wl)
        mGestureListener?.onBrightnessSlide(wl?.screenBrightness ?: 0.0f)
    }

    /**
     * 滑动改变进度,滑动的时候会不断的快进快退
     *
     * @param percent 滑动距离换算成百分比
     */
    private fun onProgressSlide(percent: Float) {
        val position = mVideoView.currentPosition
        val duration = mVideoView.duration
        // Each slide can move at most 100 s or the time left before the end. Example: at 60000 of
        // 300000, percent -0.3 gives delta -30000 and target 30000; at 290000 the cap is only
        // 10000, in either direction.
        val deltaMax = min(100000.0, (duration - position).toDouble()).toLong()    // 每次最多滑动100秒
        var delta = (deltaMax * percent).toLong()   // 滑动多少
        newPosition = delta + position  // 增加进度

        // A target beyond the limit is cleared to -1 with no callback, so ending the gesture
        // performs no seek.
        if (maxPlaytime != -1 && maxPlaytime + 1000 < newPosition) {
            // 超过最大播放时长，不允许播放
            newPosition = -1
            return
        }

        if (newPosition > duration)
            newPosition = duration.toLong()
        else if (newPosition <= 0) {
            delta = -position.toLong()
            newPosition = 0
        }
        // Whole seconds, truncated toward zero: -2500 ms is shown as -2.
        val showDelta = (delta.toInt() / 1000)
        mGestureListener?.onProgressSlide(newPosition, duration.toLong(), showDelta)
    }

    private fun endGesture() {
        // Re-reads brightness and volume so the next gesture starts from what this one left.
        brightness = activity?.getWindow()?.getAttributes()?.screenBrightness ?: 0.0f
        volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        if (newPosition >= 0) {
            mHandler?.removeMessages(MESSAGE_SEEK_NEW_POSITION)
            mHandler?.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION)
        }
        mHandler?.removeMessages(MESSAGE_HIDE_CENTER_BOX)
        // Any earlier hide-box message is removed, so the box hides 500 ms after the last gesture
        // ends.
        mHandler?.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500)
        mGestureListener?.endGesture()
        if (isShowControlPanel) {
            // 显示操作栏时，继续自动隐藏功能
            mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
        }
        // The seek was only queued, so currentPosition still holds the pre-seek value here.
        // Example: moving from 60000 to 80000 is a 20000 ms jump, at least DOT_TIME (15000), so
        // the time listener fires.
        if (newPosition >= 0) {
            if (newPosition - currentPosition >= DOT_TIME ||
                currentPosition - newPosition >= DOT_TIME
            ) {
                mUpdateTimeListener?.let { it() }
            }
        }
    }

    private fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Angle in degrees, -180..180, of the vector from the second point to the first.
        val angle = Math.toDegrees(atan2((y1 - y2).toDouble(), (x1 - x2).toDouble()))
        return angle.toFloat()
    }

    /**
     * Straight-line distance between the two pointers, used as the pinch baseline and the current
     * span.
     */
    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val x = x1 - x2
        val y = y1 - y2
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * safeVertical is a 100 dp band at the top and bottom of the view where scrolls are ignored.
     */
    private var safeVertical = 0
    private var safeHorizontal = 0

    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Decided once per gesture: isDownTouch marks the first scroll after touch-down, which
         * fixes the axis and which side (volume or brightness) the gesture controls.
         */
        private var isVolume = false
        private var isLandscape = false
        private var isDownTouch = false

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // 双击暂停
            if (mIsTouchEnable && mIsForbidDoubleUpEnable) {
                // Any state other than playing, such as paused, idle or completed, leads to start.
                if (mVideoPlayState == VideoPlayState.STATE_PLAYING) {
                    mVideoView.pause()
                } else {
                    mVideoView.start()
                }
                showOperatorPanel()
            }
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            isDownTouch = true
            return super.onDown(e)
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            // Long press is passed on only for single-pointer presses.
            if (mIsTouchEnable && mIsLongPressedEnable && e.pointerCount == 1) {
                mGestureListener?.onLongPress(e)
            }
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // 判断当前是否支持触摸
            if (mIsTouchEnable) {
                // 判断双指操作改为缩放，不做上下滑动变更音量等处理
                if (e2.pointerCount != 1) {
                    // Multi-finger moves are left to pinch zoom in setScaleListener.
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
                val mScreenWidth = mVideoView.width
                // 当前的高度位置
                val top = mVideoView.top + safeVertical
                val bottom = mVideoView.bottom - safeVertical
                // Compares the event's y with the view's top and bottom edges shrunk by
                // safeVertical; touches in those bands are dropped.
                if (e2.y <= top || e2.y >= bottom) {
                    // 防误触
                    return false
                }
                val mOldX = e1?.x ?: 0f
                val mOldY = e1?.y ?: 0f
                val y = e2.y
                val x = e2.x
                val deltaY = mOldY - y
                var deltaX = mOldX - x
                if (isDownTouch) {
                    // The axis comes from the first scroll step, and ties count as horizontal. The
                    // right half of the view means volume and the left half means brightness.
                    isLandscape = abs(distanceX) >= abs(distanceY)
                    isVolume = mOldX > mScreenWidth / 2 + mVideoView.left
                    isDownTouch = false
                    brightness = activity?.window?.attributes?.screenBrightness!!
                }

                if (isLandscape) {
                    if (mIsProgressEnable) {
                        if (duration > 1) {
                            // The fraction is the total horizontal drift since touch-down over the
                            // view width, so each call replaces the target instead of adding to
                            // it. A full-width drag to the right gives 1.0, which is up to 100 s.
                            deltaX = -deltaX / mVideoView.width
                            onProgressSlide(deltaX)
                        }
                    }
                } else {
                    // Upward drift counts double: dragging up half the view height gives 1.0,
                    // which adds the full volume range or a full brightness step.
                    val percent = (deltaY * 2 / mVideoView.height)
                    if (isVolume) {
                        /* 调整声音 */
                        if (mIsVolumeEnable) {
                            onVolumeSlideListen(percent)
                        }
                    } else {
                        /* 调整亮度 */
                        if (mIsBrightnessEnable) {
                            onBrightnessSlideListen(percent)
                        }
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /** 单击 */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (mIsTouchEnable) {
                // A confirmed single tap toggles the panel and its hide timer.
                operatorPanel()
            }
            return true
        }
    }

    /**
     * Touch-down records the current scales, a second pointer records the baseline span, moves
     * scale by current span over baseline, and lifting one of two pointers re-bases on the current
     * scale. Example: a span from 200 to 300 px at scale 1 gives 1.5.
     */
    private fun setScaleListener(event: MotionEvent, isForbid: Boolean) {
        if (isForbid || !mIsScaleEnable) {
            // 禁止缩放
            return
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startScaleX = mVideoView.scaleX
                startScaleY = mVideoView.scaleY
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 2) {
                    //当前两指间距
                    val endE = getDistance(
                        event.getX(0),
                        event.getY(0),
                        event.getX(1),
                        event.getY(1)
                    )
                    val s = endE / startDistance
                    val scaleX = startScaleX * s
                    val scaleY = startScaleY * s
                    if (scaleX > maxScale) {
                        return
                    }
                    // A zero baseline span gives Infinity (rejected by the max check) or NaN,
                    // which is rejected here.
                    if (scaleX < minScale || scaleX.isNaN() || scaleY.isNaN()) {
                        return
                    }

                    mVideoView.scaleX = scaleX
                    mVideoView.scaleY = scaleY
                }
                // Runs on every move event, including single-pointer moves.
                mVideoView.requestLayout()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    //获取双指初始距离
                    val x = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    val y = getAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    startDistance = x
                    startAngle = y
                    return
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (event.pointerCount == 2) {
                    startScaleX = mVideoView.scaleX
                    startScaleY = mVideoView.scaleY
                    return
                }
            }

            else -> return
        }
    }

    /**
     * Pinch state shared across events; startAngle is recorded but not read by the zoom math.
     */
    private var startDistance = 0f
    private var startAngle = 0f
    private var startScaleX = 0f
    private var startScaleY = 0f


    /**
     * 滑动条监听
     */
    private val mSeekListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            // Remembers whether the last user change went past the limit, so releasing the bar
            // then skips the seek.
            private var isMaxTime = false

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    val duration: Long = duration
                    // 拖动滑动条，预览
                    if (duration < 1) {
                        mSeekBar?.setEnabled(false)
                    } else {
                        // 获取拖动滑动条百分比
                        mSeekBar?.setEnabled(true)
                        // Example: duration 200000 at progress 37 gives 74000. Past a 30000 limit
                        // the bar snaps to 15; that programmatic change comes back with fromUser
                        // false and is ignored. The time callbacks still report the unclamped p.
                        var p: Long =
                            (duration * seekBar.progress * 1.0 / seekBarMaxProgress).toLong()
                        newPosition = p
                        if (maxPlaytime != -1 && maxPlaytime + 1000 < p) {
                            // 最大允许播放时长，不能继续往后播放
                            isMaxTime = true
                            seekBar.progress = (seekBarMaxProgress * maxPlaytime / duration).toInt()
                            mHandler?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
                        } else {
                            isMaxTime = false
                        }
                        mSyncProgressListener?.syncTime(
                            p, duration, p.generateTime(),
                            duration.generateTime()
                        )
                        mGestureListener?.onDragProcessChanged(true, p, duration)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                val duration: Long = duration
                if (duration >= 1) {
                    // Stops refresh and auto-hide so the bar is not moved under the finger or
                    // hidden mid-drag.
                    isDragging = true
                    mHandler?.removeMessages(MESSAGE_SHOW_PROGRESS)
                    mAutoControlPanelRunnable?.stop()
                    mGestureListener?.onDragProcessChanged(true, newPosition, duration)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val duration: Long = duration
                if (duration >= 1) {
                    // Recomputes the target from the final progress. The seek is queued only if
                    // the limit was not hit, and refresh resumes after 1000 ms.
                    var pos: Long =
                        (duration * seekBar.progress * 1.0 / seekBarMaxProgress).toLong()
                    newPosition = pos
                    isDragging = false
                    if (!isMaxTime && pos >= 0) {
                        mHandler?.removeMessages(MESSAGE_SEEK_NEW_POSITION)
                        mHandler?.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION)
                    }
                    mHandler?.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)
                    mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
                    mUpdateTimeListener?.let { it() }
                    mGestureListener?.onDragProcessChanged(false, pos, duration)
                }
            }
        }

    /** 定时隐藏 */
    inner class AutoControlPanelRunnable : Runnable {
        /**
         * run toggles the panel. start removes any pending post first, so at most one countdown is
         * queued at a time.
         */
        override fun run() {
            operatorPanel()
        }

        fun start(delayMillis: Long) {
            mHandler?.removeCallbacks(this)
            mHandler?.postDelayed(this, delayMillis)
        }

        fun stop() {
            mHandler?.removeCallbacks(this)
        }
    }

    /**
     * All delays and thresholds are in milliseconds.
     */
    companion object {
        // 自动隐藏控制面板延时
        const val AUTO_INTERVAL: Int = 5000

        /**
         * Minimum jump, 15 s, for endGesture to invoke the time listener.
         */
        private const val DOT_TIME: Int = 15000

        /** 隐藏中间提示框 */
        private const val MESSAGE_HIDE_CENTER_BOX = 4

        /** 跳转到新的播放位置 */
        private const val MESSAGE_SEEK_NEW_POSITION = 3

        /** 进度条更新消息 */
        private const val MESSAGE_SHOW_PROGRESS = 1
    }

    init {
        // Converts dp to pixels for the scroll dead bands.
        safeHorizontal = VideoUtil.dip2px(mVideoView.context, 200f)
        safeVertical = VideoUtil.dip2px(mVideoView.context, 100f)
        mHandler = object : Handler(Looper.getMainLooper()) {
            // Throttles refreshes to one per second. Example: a message 300 ms after the last
            // refresh is replaced by one delayed 700 ms, and other queued copies are removed.
            private var lastEventTime: Long = 0
            private val INTERVAL: Long = 1000

            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MESSAGE_SHOW_PROGRESS -> {
                        val cur: Long = System.currentTimeMillis()
                        val delta: Long = cur - lastEventTime
                        if (delta < INTERVAL) {
                            removeMessages(MESSAGE_SHOW_PROGRESS)
                            val next = INTERVAL - delta
                            sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, next)
                            return
                        }
                        lastEventTime = cur

                        val pos = syncProgress()
                        if (!isDragging && isUpdateHide) {
                            // 更新UI及其他操作
                            val nextMsg = obtainMessage(MESSAGE_SHOW_PROGRESS)
                            // The next tick lands on the next whole second of playback: at 12345
                            // ms it is delayed 655 ms. While dragging, the loop stops until
                            // something sends MESSAGE_SHOW_PROGRESS again.
                            sendMessageDelayed(nextMsg, 1000 - (pos % 1000))
                        }
                    }

                    MESSAGE_SEEK_NEW_POSITION -> {
                        // A target at or past the end triggers the view's completion listener
                        // instead of a seek; other targets are truncated to Int. The target is
                        // kept while dragging.
                        if (newPosition >= 0) {
                            val duration: Long = duration
                            if (newPosition >= duration) {
                                // 视频播放完毕
                                mVideoView.completionListener()
                            } else {
                                mVideoView.seekTo(newPosition.toInt())
                            }
                            // 不拖动滑动条，不再处理ui
                            if (!isDragging) {
                                newPosition = -1
                            }
                        }
                    }
                }
            }
        }

        // Only the prepared and playing states restart the refresh loop; the listed stop states
        // cancel both refresh and any queued seek.
        mVideoView.setStateListenerList(object : IVideoStateListener {
            override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
                mVideoPlayState = state
                when (state) {
                    VideoPlayState.STATE_ERROR,
                    VideoPlayState.STATE_PAUSED,
                    VideoPlayState.STATE_IDLE,
                    VideoPlayState.STATE_PREPARING,
                    VideoPlayState.STATE_PLAYBACK_COMPLETED,
                    VideoPlayState.STATE_SWITCH_DECODER_ING -> {
                        mHandler?.removeMessages(MESSAGE_SHOW_PROGRESS)
                        mHandler?.removeMessages(MESSAGE_SEEK_NEW_POSITION)
                    }

                    VideoPlayState.STATE_PREPARED,
                    VideoPlayState.STATE_PLAYING -> {
                        mHandler?.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
                    }

                    else -> {}
                }
            }
        })
    }

    // 更新滑动条进度
    private fun syncProgress(): Long {
        // Returns 0 while dragging without touching the bar, so the handler's delay math falls
        // back to a whole second. A non-positive player position is reported as 0.
        if (isDragging) {
            return 0
        }
        val position = if (mVideoView.currentPosition > 0) currentPosition else 0L
        var duration = mVideoView.duration.toLong()
        updateSeekProgress(position, duration)
        return position
    }
}
