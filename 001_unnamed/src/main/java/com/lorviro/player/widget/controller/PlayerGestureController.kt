/*
 * Turns touch input on a video surface into player actions. Horizontal drags seek, vertical drags
 * right of the view's midpoint change music-stream volume, vertical drags left of it change window
 * brightness, and two-finger pinches scale the view. A main-looper Handler carries two message
 * kinds: a self-rescheduling progress refresh that pushes position and buffer percentage to the
 * SeekBar and the sync listener, and a one-shot seek that applies the pending newPosition and then
 * resets it to -1. newPosition is written by the seek bar, horizontal drags and forward/retreat
 * steps, and is committed on finger up, track stop or updateProgress(). setVideoParentLayout and
 * setVolumeController must run before single-finger gestures and volume slides take effect.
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
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.lorviro.player.widget.controller.impl.IGestureListener
import com.lorviro.player.widget.controller.impl.IMaxPlayListener
import com.lorviro.player.widget.controller.impl.IPanelControlListener
import com.lorviro.player.widget.controller.impl.ISyncProgressListener
import com.lorviro.player.widget.media.IjkVideoView

/**
 * The activity supplies window brightness and the audio service, and the video view supplies
 * position, duration, size and scale.
 */
@SuppressLint("StaticFieldLeak")
class PlayerGestureController(private var mActivity: Activity?, private var mVideoView: IjkVideoView?) {
    /**
     * Stays null until setVolumeController runs, so volume slides and setVolume do nothing before
     * that.
     */
    private var audioManager: AudioManager? = null
    /** 最大声音  */
    private var mMaxVolume: Int = 0

    /** 当前声音  */
    private var volume = 0
    /** 当前亮度  */
    private var brightness = 0f
    /**
     * Limit in milliseconds, where -1 means no limit; every check adds 1000 ms of grace, so a
     * position counts as past the limit only when it exceeds maxPlaytime + 1000.
     */
    private var maxPlaytime = -1



    /**
     * Each listener is optional and every call to it is guarded by a null check.
     */
    private var mGestureListener: IGestureListener? = null
    private var panelControlListener: IPanelControlListener? = null
    private var mSyncProgressListener: ISyncProgressListener? = null

    private var mMaxPlayListener: IMaxPlayListener? = null

    /**
     * Built by setVideoParentLayout; until then the safe call drops single-finger events.
     */
    private var mGestureDetector: GestureDetector? = null
    //双指缩放
    private var startScaleX: Float = 0.toFloat() //起始缩放x
    private var startScaleY: Float = 0.toFloat() //起始缩放y
    /**
     * Measured when the second finger lands and used as the divisor for the pinch ratio.
     */
    private var startDistance: Float = 0.toFloat()//手指距离
    private var startAngle: Float = 0.toFloat() //手指角度
    /**
     * -1 means no seek is pending; the seek message and endGesture act only when this is 0 or
     * more.
     */
    private var newPosition: Long = -1 //快进跳到的位置
    /**
     * While true, the progress refresh stops rescheduling itself and syncProgress returns 0
     * without touching the bar.
     */
    private var isDragging = false //seekTo中
    private var isForbidDoubleUp = false //是否禁止双击屏幕
    private var isForbidTouch = false //是否禁止触碰屏幕
    private var isShowControlPanel = false //显示控制面板
    /**
     * The bar runs from 0 to 100, so each step is 1% of the duration.
     */
    private val seekBarMaxProgress = 100 //最大进度

    /** 手势开关  */
    private var isProgressEnable = true
    private var isVolumeEnable = true
    private var isBrightnessEnable = true
    private var isScaleEnable = true
    /**
     * Pinch bounds are checked against scaleX only; scaleY follows the same ratio.
     */
    private var maxScale = 5
    private var minScale = 0.5
    /** 自动隐藏布局  */
    private var mAutoControlPanelRunnable: AutoControlPanelRunnable? = null
    /**
     * While false, a progress refresh runs once and does not schedule the next one.
     */
    private var isUpdateHide = true
    private var mSeekBar: SeekBar? = null

    /**
     * 刷新进度及跳转到新位置
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper, so every message and the panel runnable run on the UI thread and
     * may touch views directly.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

            var pos: Long
            when (msg.what) {
                MESSAGE_SHOW_PROGRESS -> {
                    pos = syncProgress()
                    if (!isDragging && isUpdateHide) {
                        val message = obtainMessage(MESSAGE_SHOW_PROGRESS)
                        // Reschedules on the next whole second of playback: at pos 12345 the delay
                        // is 1000 - 345 = 655 ms, so it fires near 13000.
                        sendMessageDelayed(message, (1000 - pos % 1000))
                    }
                }
                MESSAGE_SEEK_NEW_POSITION -> {
                    if (mVideoView != null && newPosition >= 0) {
                        mVideoView!!.seekTo(newPosition.toInt())
                        // Reset after seeking so a later endGesture or track stop does not seek
                        // again.
                        newPosition = -1
                    }
                }
            }
        }
    }

    /**
     * 自动显示or隐藏面板 线程类
     */
    inner class AutoControlPanelRunnable : Runnable {
        override fun run() {
            // The runnable is started whenever the panel is shown, so when it fires after the
            // interval the toggle hides the panel.
            operatorPanel()
        }

        fun start(delayMillis: Long) {
            // Removing first keeps at most one pending run, so each start pushes the timeout back.
            mHandler.removeCallbacks(this)
            mHandler.postDelayed(this, delayMillis)
        }

        fun stop() {

            mHandler.removeCallbacks(this)
        }
    }


    /**
     * 移动seekbar监听
     */
    private val mSeekListener = object : SeekBar.OnSeekBarChangeListener {
        // Set when the user drags past the limit; it stops onStopTrackingTouch from seeking there.
        private var isMaxTime: Boolean = false

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return
            }

            // A zero or unknown duration disables the bar, since no position can be derived from
            // it.
            if (duration < 1) {
                mSeekBar?.isEnabled = false
                return
            }
            mSeekBar?.isEnabled = true
            // With a duration of 200000 ms and progress 25, the position is 50000 ms.
            val position = (duration * progress * 1.0 / seekBarMaxProgress).toInt()
            newPosition = position.toLong()

            if (maxPlaytime != -1 && maxPlaytime + 1000 < position) {
                isMaxTime = true
                // Snaps the thumb back to the limit: with maxPlaytime 30000 and duration 200000,
                // progress becomes 15, and a refresh is sent at once.
                seekBar.progress = (maxPlaytime * seekBarMaxProgress / duration).toInt()
                mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
            } else {
                isMaxTime = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (duration < 1) {
                return
            }
            isDragging = true
            // The refresh is stopped so it cannot overwrite the thumb while the user drags, and
            // the auto-hide timer is stopped so the panel stays up.
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS)
            if (mAutoControlPanelRunnable != null) {
                mAutoControlPanelRunnable!!.stop()
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (duration < 1) {
                return
            }
            if (mVideoView != null) {
                // Recomputed from the final thumb position, which may have been snapped back to
                // the limit.
                newPosition = (duration * seekBar.progress * 1.0 / seekBarMaxProgress).toLong()
            }
            isDragging = false

            if (!isMaxTime && newPosition >= 0) {
                mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION)
                mHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION)
            }

            // Restarts the refresh loop that onStartTrackingTouch removed.
            mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)

            if (mAutoControlPanelRunnable != null) {
                mAutoControlPanelRunnable!!.start((AUTO_INTERVAL).toLong())
            }
        }
    }

    /**
     * Reads position and duration, redraws the bar, then notifies either the max-play listener
     * (past the limit) or the sync listener; the returned position sets the refresh delay.
     */
    private fun syncProgress(): Long {
        if (isDragging) {
            return 0
        }
        if (mVideoView == null)
            return 0
        val position = mVideoView!!.currentPosition.toLong()
        val duration = mVideoView?.duration?.toLong() ?: 0

        if (mSeekBar != null) {
            updateProgress(position, duration)
        }

        if (maxPlaytime != -1 && maxPlaytime + 1000 < currentPosition) {
            if (mMaxPlayListener != null) {
                mMaxPlayListener!!.update()
            }
        } else {
            if (mSyncProgressListener != null) {
                mSyncProgressListener!!.syncTime(position, duration)
            }
        }

        return position
    }

    fun setVideoParentLayout() {
        // Must run before touch events arrive, or the single-finger branch in the touch listener
        // has no detector.
        mGestureDetector = GestureDetector(mActivity, PlayerGestureListener())
    }


    /**
     * 屏幕触屏监听
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setVideoParentTouchEvent(isUpGesture: Boolean, videoParentLayout: View?) {
        // Every event goes to the pinch handler first. Down pauses auto-hide and up ends the
        // gesture. The detector sees only single-pointer events, and only when isUpGesture is
        // false, which also disables pinching. Returning true consumes all events.
        videoParentLayout?.isClickable = true
        videoParentLayout?.setOnTouchListener { v, event ->
            setScaleListener(event, isUpGesture)
            when (event.action and MotionEvent.ACTION_MASK) {
            // 手指按下
                MotionEvent.ACTION_DOWN -> {
                    if (mAutoControlPanelRunnable != null) {
                        mAutoControlPanelRunnable!!.stop()
                    }
                }
            // 手指松开
                MotionEvent.ACTION_UP ->
                    endGesture()
            }
            if (!isUpGesture && event.pointerCount == 1) {
                mGestureDetector?.onTouchEvent(event)
            }
            true
        }
    }


    /**
     * 手势结束
     */
    private fun endGesture() {
        // 记录当前亮度和音量
        brightness = mActivity?.window?.attributes?.screenBrightness ?: 0f
        // The stored volume is the base the next slide adds to, so it is re-read once the drag
        // settles.
        volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        // Commits a seek left pending by a horizontal drag.
        if (newPosition >= 0) {
            mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION)
            mHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION)
        }
        mHandler.removeMessages(MESSAGE_HIDE_CENTER_BOX)
        mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500)
        if (mGestureListener != null) {
            mGestureListener!!.endGesture()
        }
        // 自动显示或隐藏面板
        if (mAutoControlPanelRunnable != null && isShowControlPanel) {
            // Restarts auto-hide only while the panel is shown.
            mAutoControlPanelRunnable!!.start((AUTO_INTERVAL).toLong())
        }
    }
    /**
     * 手势监听
     */
    inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {

        /** 是否是声音控制,true为声音控制，false为亮度控制 */
        private var isVolume = false
        /**
         * The axis is locked on the first scroll after a down and kept for the rest of the drag.
         */
        private var isLandscape = false
        /** 是否是按下的标识，默认为其他动作，true为按下标识，false为其他动作 */
        private var isDownTouch = false

        override fun onDown(e: MotionEvent): Boolean {
            // Marks a new drag so onScroll picks the axis and side only once.
            isDownTouch = true
            return super.onDown(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isForbidTouch && !isForbidDoubleUp) {
            }
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!isForbidTouch) {
                // A single tap toggles the panel unless touch is forbidden.
                operatorPanel()
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isForbidTouch) {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            if (mVideoView == null) {
                return false
            }
            val width = mVideoView!!.width
            val curTop = mVideoView!!.top
            val curBottom = mVideoView!!.bottom
            // Drags whose current point lies outside the video view's vertical bounds are ignored.
            if (e2.y <= curTop || e2.y >= curBottom) {
                return false
            }
            // Distances are measured from the down point, not from the last event, so each percent
            // is the total drag so far applied to a fixed base.
            val mOldX = e1?.x ?: 0f
            val mOldY = e1?.y ?: 0f
            val y = e2.y
            val x = e2.x
            val xDistance = mOldX - x //手势改变的距离x
            val yDistance = mOldY - y //手势改变的距离y
            if (isDownTouch) {
                val xfDistance = Math.abs(distanceX)
                val yfDistance = Math.abs(distanceY)
                // The axis comes from the first scroll step; the side comes from the down point
                // relative to the view's horizontal midpoint.
                isLandscape = xfDistance >= yfDistance
                isVolume = mOldX > width / 2 + mVideoView!!.left
                isDownTouch = false
                // Brightness is re-read here as the base for this drag.
                brightness = mActivity!!.window.attributes.screenBrightness

            }

            if (isLandscape) {
                // 按滑动距离占视频宽度的比例调节进度
                if (isProgressEnable && duration > 1) {
                    // Dragging right 250 px on a 1000 px wide view gives xDistance -250 and a
                    // percent of 0.25.
                    onProgressSlide(-xDistance / mVideoView!!.width)
                }
            } else {
                // yDistance is positive when moving up, so an upward drag raises the value; 150 px
                // up on a 600 px view gives 0.25.
                var percent = yDistance / mVideoView!!.height
                if (isVolume) {
                    if (isVolumeEnable) {
                        onVolumeSlideListen(percent)
                    }
                } else {
                    if (isBrightnessEnable) {
                        onBrightnessSlideListen(percent)
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    /**
     * Records the finger spacing when the second finger lands and the view scale on down or when
     * one of two fingers lifts. Moves then scale by the ratio: spacing from 200 to 300 px gives
     * 1.5, so a start scale of 1 becomes 1.5.
     */
    private fun setScaleListener(event: MotionEvent, isUpGesture: Boolean) {
        if (isUpGesture || !isScaleEnable) {
            return
        }
        when (event.actionMasked) {
        //多点触控
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                val x1 = event.getX(0)
                val y1 = event.getY(0)
                val x2 = event.getX(1)
                val y2 = event.getY(1)
                //两指间隔
                startDistance = getDistance(x1, y1, x2, y2)
                startAngle = getAngle(x1, y1, x2, y2)
            }
            MotionEvent.ACTION_DOWN -> {
                startScaleX = mVideoView?.scaleX ?: 0f
                startScaleY = mVideoView?.scaleY ?: 0f
            }
            MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount == 2) {
                startScaleX = mVideoView?.scaleX ?: 0f
                startScaleY = mVideoView?.scaleY ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 2) {
                    //两指缩放
                    val scale = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / startDistance
                    val updateScaleX = startScaleX * scale
                    if (updateScaleX > maxScale || updateScaleX < minScale) {
                        // A result outside minScale..maxScale leaves the current scale unchanged
                        // rather than clamping it.
                        return
                    }
                    mVideoView?.scaleX = updateScaleX
                    mVideoView?.scaleY = startScaleY * scale
                }
                if (mVideoView != null)
                    mVideoView!!.requestLayout()
            }
        }
    }


    /***
     * 获取duration
     */
    val duration: Long
        get() = if (mVideoView == null) 0 else mVideoView!!.duration.toLong()

    /***
     * 获取 当前 的 position
     */
    private val currentPosition: Int
        get() = if (mVideoView == null) -1 else mVideoView!!.currentPosition

    /**
     * 滑动改变亮度
     *
     * @param percent
     * 进度
     */
    private fun onBrightnessSlideListen(percent: Float) {
        // A negative window brightness means no override is set, so the base is raised to 0.05
        // before adding the drag.
        if (brightness < 0.05) {
            brightness = 0.05f
        }
        val lp = mActivity?.window?.attributes
        // The new value is base plus percent, clamped to 0.05..1; a base of 0.5 and a percent of
        // 0.25 gives 0.75.
        lp?.screenBrightness = brightness + percent
        if ((lp?.screenBrightness ?: 0f) > 1.0f) {
            lp?.screenBrightness = 1.0f
        } else if ((lp?.screenBrightness ?: 0f) < 0.05f) {
            lp?.screenBrightness = 0.05f
        }

        // The attributes must be assigned back to the window for the change to apply.
        mActivity?.window?.attributes = lp

        if (mGestureListener != null) {
            mGestureListener!!.onBrightnessSlide(lp?.screenBrightness ?: 0f)
        }
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent
     * 进度百分比
     */
    fun onVolumeSlideListen(percent: Float) {
        if (audioManager != null) {
            // The percent scales the full range and is truncated toward zero: with max 15, volume
            // 6 and percent 0.25, the index is 3 + 6 = 9.
            var index = (percent * mMaxVolume).toInt() + volume
            if (index > mMaxVolume) {
                index = mMaxVolume
            } else if (index < 0) {
                index = 0
            }

            // 变更声音
            audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0)

            // 变更进度条
            val i = (index * 1.0 / mMaxVolume * 100).toInt()
            if (mGestureListener != null) {
                mGestureListener!!.onVolumeSlide(i)
            }
        }
    }

    /***
     * 播放进度
     *
     * @param percent
     * 滑动距离占视频宽度的比例
     */
    private fun onProgressSlide(percent: Float) {
        /** 这一次正在播放的位置position  */
        val position = mVideoView?.currentPosition ?: 0
        // With position 60000 and duration 600000, distanceEnd is 540000, capped at 100000; a
        // percent of 0.25 gives offset 25000 and newPosition 85000. Near the end the range
        // shrinks, so with 10000 ms left a full-width swipe spans only 10 seconds.
        val duration = mVideoView?.duration ?: 0
        // 距离结束还有多少毫秒
        val distanceEnd = duration - position
        // 滑动可调节的最大毫秒数
        var maxDuration = distanceEnd
        if (100000 <= distanceEnd) {
            maxDuration = 100000
        }
        // 本次滑动的偏移毫秒数
        var offset = (maxDuration.toLong() * percent).toLong()
        newPosition = offset + position
        // Past the limit, it returns before clamping and before notifying the listener.
        if (maxPlaytime != -1 && maxPlaytime + 1000 < newPosition) {
            return
        }
        if (newPosition > duration) {
            newPosition = duration.toLong()
        } else if (newPosition <= 0) {
            newPosition = 0
            // The offset is rewritten so the listener gets the real backward jump, reported in
            // whole seconds.
            offset = (-position).toLong()
        }

        if (mGestureListener != null) {
            mGestureListener!!.onProgressSlide(newPosition, duration.toLong(), offset.toInt() / 1000)
        }
    }

    /**
     * 控制面板进行显示或者隐藏
     */
    fun operatorPanel() {
        // Showing the panel starts the progress refresh and the auto-hide timer; hiding it stops
        // only the timer.
        isShowControlPanel = !isShowControlPanel
        if (isShowControlPanel) {
            mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
            if (mAutoControlPanelRunnable != null) {
                mAutoControlPanelRunnable!!.start((AUTO_INTERVAL).toLong())
            }
        } else {
            if (mAutoControlPanelRunnable != null) {
                mAutoControlPanelRunnable!!.stop()
            }
        }
        if (panelControlListener != null) {
            panelControlListener!!.operatorPanel(isShowControlPanel)
        }
    }

    /**
     * Takes seconds and stores milliseconds, so 30 becomes 30000.
     */
    fun setMaxPlayTime(maxPlayTime: Int) {

        /** 秒  */
        this.maxPlaytime = maxPlayTime * 1000
    }

    /**
     * Returns the stored value in milliseconds, not the seconds passed to setMaxPlayTime.
     */
    fun getMaxPlayTime(): Int {
        return maxPlaytime
    }


    fun setPanelControl(listener: IPanelControlListener?) {
        this.panelControlListener = listener
    }

    fun setMaxPlayListener(listener: IMaxPlayListener?) {
        this.mMaxPlayListener = listener
    }

    /**
     * The flags gate the horizontal, right-side vertical and left-side vertical drags
     * respectively.
     */
    fun setGestureListener(isProgressEnable: Boolean, isVolumeEnable: Boolean, isBrightnessEnable: Boolean, listener: IGestureListener?) {
        this.isProgressEnable = isProgressEnable
        this.isVolumeEnable = isVolumeEnable
        this.isBrightnessEnable = isBrightnessEnable
        this.mGestureListener = listener
    }

    /**
     * 更新进度条
     */
    fun updateProgress() {

        // Ends a step-seek sequence from setForwardAndRetreat: commits the accumulated target
        // unless it is past the limit, then restarts the refresh after 1 s and the auto-hide
        // timer.
        isDragging = false
        if (duration < 1) {
            return
        }
        if (maxPlaytime != -1 && maxPlaytime + 1000 < newPosition) {
        } else {
            if (newPosition >= 0) {
                mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION)
                mHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION)
            }
        }

        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000)
        if (mAutoControlPanelRunnable != null) {
            mAutoControlPanelRunnable!!.start((AUTO_INTERVAL).toLong())
        }
    }

    /**
     * 更新进度条
     */
    fun updateProgress(position: Long, duration: Long) {
        // Uses Long arithmetic: position 45000 with duration 180000 gives 25. Without a duration,
        // the bar is zeroed and disabled.
        if (duration > 0) {
            // use long to avoid overflow
            val pos = seekBarMaxProgress * position / duration
            // The buffer percentage is used as-is for secondary progress, which fits because the
            // bar's maximum is 100.
            val percent = if (mVideoView != null) mVideoView!!.bufferPercentage else 0
            mSeekBar?.progress = pos.toInt()
            mSeekBar?.secondaryProgress = percent

            if (mSyncProgressListener != null) {
                mSyncProgressListener!!.syncProgress(pos.toInt(), percent)
            }
        } else {
            mSeekBar?.progress = 0
            mSeekBar?.secondaryProgress = 0
            mSeekBar?.isEnabled = false
            if (mSyncProgressListener != null) {
                mSyncProgressListener!!.syncProgress(0, 0)
            }
        }
    }




    /**
     * Blocks taps and drags in the gesture listener; pinching and the down/up handling still run.
     */
    fun forbidTouch(forbid: Boolean) {
        isForbidTouch = forbid
    }

    /**
     * With auto on, the panel starts hidden and the runnable runs at once, so operatorPanel shows
     * it and schedules the hide. With auto off, the panel counts as always shown and no timer
     * exists.
     */
    fun setAutoControlPanel(auto: Boolean) {
        if (auto) {
            isShowControlPanel = false
            mAutoControlPanelRunnable = AutoControlPanelRunnable()
        } else {
            isShowControlPanel = true
            if (mAutoControlPanelRunnable != null) {
                mAutoControlPanelRunnable!!.stop()
            }
            mAutoControlPanelRunnable = null
        }
        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS)
        if (mAutoControlPanelRunnable != null) {
            mAutoControlPanelRunnable!!.start(0)
        }
    }

    /**
     * 去除消息mSeekMsgType
     */
    fun removeMessages() {
        // Drops a queued seek but leaves newPosition set, so the next endGesture or track stop can
        // still commit it.
        mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION)
    }

    /**
     * 设置是否禁止双击屏幕
     *
     * @param forbidDoubleUp
     * true禁止，false允许
     */
    fun setForbidDoubleUp(forbidDoubleUp: Boolean) {
        isForbidDoubleUp = forbidDoubleUp
    }


    /**
     * Does nothing when auto control is off, because no runnable exists.
     */
    fun sendAutoHideBarsMsg(delayMillis: Long) {
        if (mAutoControlPanelRunnable != null) {
            mAutoControlPanelRunnable!!.start(delayMillis)
        }
    }

    fun getHandler(): Handler {
        return mHandler
    }


    /**
     * Returns the value cached by setVolumeController or endGesture, not a fresh system reading.
     */
    fun getVolume(): Int {
        return volume
    }

    fun setVolume(vol: Int) {
        // The cached volume is not updated here, so the next slide still adds to the earlier base.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0)
    }

    fun setBrightnessController() {
        try {
            // The system setting runs from 0 to 255 and window brightness from 0 to 1, so 128 maps
            // to about 0.502. If the setting is missing, the exception is logged and brightness
            // stays as it was.
            var progress = Settings.System.getInt(mActivity?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            val lp = mActivity?.window?.attributes
            lp?.screenBrightness = progress * 1.0f / 255

            mActivity?.window?.attributes = lp
            brightness = progress * 1.0f / 255
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

    }


    fun setSyncProgressListener(syncProgressListener: ISyncProgressListener?) {
        this.mSyncProgressListener = syncProgressListener
    }

    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Euclidean distance between the two touch points.
        return Math.sqrt(((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)).toDouble()).toFloat()
    }

    /**
     * 获取两指的夹角
     */
    private fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val x = (x1 - x2).toDouble()
        val y = (y1 - y2).toDouble()
        // Angle of the line from the second point to the first, in degrees in the range -180..180.
        return Math.toDegrees(Math.atan2(y, x)).toFloat()
    }

    /**
     * 设置播放 位置  ms
     *
     */
    fun setForwardAndRetreat(isForward: Boolean,time: Int=10*1000) {
        // Steps by time ms, 10 s by default. Repeated calls accumulate in newPosition until
        // updateProgress() commits them, so three forward steps from 50000 reach 80000. The
        // refresh is stopped so the bar keeps showing the target.
        isDragging = true
        val duration = duration

        if (duration < 1) {
            return
        }

        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS)
        mAutoControlPanelRunnable?.stop()

        // 重设当前时间
        if (newPosition.toInt() == -1) {
            // With no pending target, the step starts from the current playback position.
            newPosition = mVideoView?.currentPosition?.toLong() ?: 0
        }
        if (isForward) {
            newPosition += time
            if (newPosition > duration) {
                newPosition = duration
            }
        } else {
            newPosition -= time
            if (newPosition < 0) {
                newPosition = 0
            }
        }
        // Only moves the bar; the actual seek waits for updateProgress().
        mSeekBar?.let { updateProgress(newPosition, duration) }
        if (maxPlaytime != -1 && maxPlaytime + 1000 < currentPosition) {
            if (mMaxPlayListener != null) {
                mMaxPlayListener!!.update()
            }
        } else {
            if (mSyncProgressListener != null) {
                mSyncProgressListener!!.syncTime(newPosition, duration)
            }
        }
    }
    /**
     * 设置锁触摸屏幕
     *
     * @param lock
     * true禁止，false允许
     */
    fun setLockTouch(lock: Boolean) {
        // true disables all four gestures, and false enables them.
        isProgressEnable = !lock
        isVolumeEnable = !lock
        isBrightnessEnable = !lock
        isScaleEnable = !lock
        // Restarts the auto-hide timer whether locking or unlocking.
        mAutoControlPanelRunnable?.start(AUTO_INTERVAL.toLong())
    }

    fun setVideoController(seekBar: SeekBar?) {
        if (seekBar == null) {
            return
        }
        mSeekBar = seekBar
        // The maximum is forced to 100 to match the percent math used everywhere else.
        mSeekBar!!.max = seekBarMaxProgress
        mSeekBar!!.progress = 0
        mSeekBar!!.secondaryProgress = 0
        mSeekBar!!.setOnSeekBarChangeListener(mSeekListener)
    }

    /**
     * 设置自动显示面板监听事件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setAutoControlListener(v: Array<View>) {
        // Keeps the panel up while these views are touched: down pauses the timer, and up runs
        // endGesture, which restarts it and commits any pending seek. Returning true means the
        // views' own touch handling does not run.
        for (view in v) {
            view.setOnTouchListener { view, event ->
                when (event.action and MotionEvent.ACTION_MASK) {
                // 手指按下
                    MotionEvent.ACTION_DOWN -> if (mAutoControlPanelRunnable != null) {
                        mAutoControlPanelRunnable!!.stop()
                    }
                // 手指松开
                    MotionEvent.ACTION_UP -> endGesture()
                }
                true
            }
        }
    }

    fun setVolumeController(callback: (Int) -> Unit) {
        // Caches the music stream's maximum and current volume and hands the current value to the
        // callback; volume slides need both values.
        audioManager = mActivity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mMaxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) // 获取系统最大音量
        volume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        callback(volume)
    }

    companion object {
        /**
         * Codes handled by mHandler; a code without a branch there is accepted and ignored.
         */
        private const val MESSAGE_SHOW_PROGRESS = 1
        private const val MESSAGE_SEEK_NEW_POSITION = 3
        private const val MESSAGE_HIDE_CENTER_BOX = 4
        /** 多少毫秒后自动隐藏  */
        const val AUTO_INTERVAL = 5000
    }
}
