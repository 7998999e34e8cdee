/*
 * Wraps seeking and progress for the video view. Positions are given and returned in seconds and
 * converted to and from the view's milliseconds. Seek-bar and forward/retreat work goes to the
 * gesture controller taken from the factory. Construction registers this object as that
 * controller's sync-progress listener, and the progress and time updates it sends are passed on to
 * every listener added through setOnSeekListener.
 */
package com.lorviro.player.widget.controller

import android.util.Log
import android.widget.SeekBar
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.media.IjkVideoView
import java.util.concurrent.ConcurrentLinkedQueue

class SeekController(val factory: PlayerFactory) : BaseController(),ISeekControllerListener {

    private val TAG = "SeekController"
    /**
     * Nullable: if the factory has no gesture controller, or clearGestureController ran, every
     * gesture call below does nothing.
     */
    private var mPlayerGesture: GestureController? = factory.mGestureController
    private var mIjkVideoView: IjkVideoView = factory.ijkVideoView
    private val mUpdateTimeListener = ArrayList<() -> Unit>()
    private val mOnSeekControllerListenerList = ConcurrentLinkedQueue<ISeekControllerListener>()

    init {
        initGesture()
    }

    /**
     * Public, so a caller can fetch the factory's gesture controller again after
     * clearGestureController and register this object once more.
     */
    fun initGesture() {
        val mGestureController = factory.mGestureController
        this.mPlayerGesture = mGestureController
        mGestureController?.setSyncProgressListener(this)
    }

    fun clearGestureController() {
        mPlayerGesture = null
    }

    /**
     * 设置进度条 SeekBar
     */
    fun setSeekBar(seekBar: SeekBar): SeekController {
        mPlayerGesture?.setSeekBar(seekBar)
        return this
    }

    fun setForward(time: Int = 10000): SeekController {
        mPlayerGesture?.setForwardAndRetreat(true, time)
        return this
    }

    fun setRetreat(time: Int = 10000): SeekController {
        mPlayerGesture?.setForwardAndRetreat(false, time)
        return this
    }

    fun seekTo(time: Int): SeekController {
        // Input is in seconds. Zero or less seeks to 1 s instead of 0, and 90 becomes 90000 ms.
        if (time <= 0){
            mIjkVideoView.seekTo(1 * 1000)
        }else {
            mIjkVideoView.seekTo(time * 1000)
        }
        return this
    }

    /**
     * Integer division drops the milliseconds, so 12999 ms reads as 12.
     */
    val currentPosition: Int
        get() = mIjkVideoView.currentPosition / 1000

    val duration: Int
        get() = mIjkVideoView.duration / 1000

    fun getHlsPosition(): Int{
        return mIjkVideoView.hlsPosition / 1000
    }

    /**
     * Updates the gesture controller first, then runs the listeners from setUpdateTimeListener.
     * Listeners from setGestureUpdateTimeListener are held by the gesture controller instead.
     */
    fun updateProgress(): SeekController {
        mPlayerGesture?.updateProgress()
        mUpdateTimeListener.forEach { it.invoke() }
        return this
    }

    fun setUpdateSeekProgress(position: Long, duration: Long): SeekController {
        mPlayerGesture?.updateSeekProgress(position, duration)
        return this
    }

    fun setGestureUpdateTimeListener(listener: () -> Unit): SeekController {
        mPlayerGesture?.setUpdateTimeListener(listener)
        return this
    }

    fun setOnSeekListener(listener: ISeekControllerListener): SeekController {
        mOnSeekControllerListenerList.add(listener)
        return this
    }

    fun removeSeekListener(listener: ISeekControllerListener) {
        mOnSeekControllerListenerList.remove(listener)
    }

    fun setUpdateTimeListener(listener: () -> Unit): SeekController {
        mUpdateTimeListener.add(listener)
        return this
    }

    override fun syncProgress(progress: Int, secondaryProgress: Int) {
        mOnSeekControllerListenerList.forEach {
            it.syncProgress(progress, secondaryProgress)
        }
    }

    override fun syncTime(
        position: Long,
        duration: Long,
        positionStr: String?,
        durationStr: String?
    ) {
        mOnSeekControllerListenerList.forEach {
            it.syncTime(position, duration, positionStr, durationStr)
        }
        Log.d(TAG, "syncTime: currentTime=$position")
    }

    /**
     * Clears only the update-time listeners; seek listeners stay until removeSeekListener is
     * called.
     */
    override fun onDestroy() {
        mUpdateTimeListener.clear()
    }
}
