/*
 * Keeps one shared video view and moves it into a floating window and back. setInit must run
 * first: it records the activity class, copies the intent extras, and creates or rebinds the float
 * view and a fresh control view. startFloatWindow then detaches the video and control views from
 * their parents and adds them to the float view on the window. stopFloatWindow removes them and
 * drops the cached extras and listeners, and onDestroy also destroys the video.
 */
package com.lorviro.player.widget.pip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PictureInPictureParams
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.ViewGroup

import com.lorviro.player.widget.controller.impl.IPiPStateListener
import com.lorviro.player.widget.controller.impl.IPlayStateListener
import com.lorviro.player.widget.controller.impl.IVideoView
import com.lorviro.player.widget.enums.VideoPlayState

/**
 * Used through getInstance as a single shared instance.
 */
class PIPManager {
    var actClass: Class<*>? = null

    /**
     * Copy of the launching intent's extras taken in setInit, cleared by stopFloatWindow.
     */
    var cacheBundle: Bundle = Bundle()
        private set

    /**
     * 获取当前IVideoView
     *
     * @return IVideoView
     */
    var view: IVideoView? = null
        private set

    /**
     * Set by startFloatWindow and cleared by resetShowingStatus; it guards both window methods
     * against repeat calls.
     */
    private var mIsShowing = false

    var mPipStateListener: IPiPStateListener? = null

    private var playStateListener: IPlayStateListener? = null

    /**
     * 获取当前PipControlView
     *
     * @return PipControlView
     */
    var pipControlView: PipControlView? = null
        private set

    /**
     * 获取当前FloatView
     *
     * @return FloatView
     */
    var floatView: FloatView? = null
        private set

    fun isStartFloatWindow(): Boolean {
        return mIsShowing
    }

    /**
     * 封装removeViewFormParent
     *
     * @param child ChildView
     */
    private fun removeViewFormParent(child: View?) {
        if (null == child) {
            return
        }
        val parent = child.parent
        if (parent is ViewGroup) {
            parent.removeView(child)
        }
    }

    private fun updatePictureInPictureParams(activity: Activity): PictureInPictureParams {
        // Aspect ratio comes straight from the video size, e.g. 1920x1080 gives Rational
        // 1920/1080. The source hint is the video's visible on-screen bounds.
        val width = view?.videoView!!.videoWidth
        val height = view?.videoView!!.videoHeight

        val aspectRatio = Rational(width, height)
        val sourceRectHint = Rect()

        view?.videoView?.getGlobalVisibleRect(sourceRectHint);

        val builder = PictureInPictureParams.Builder()
        builder.setAspectRatio(aspectRatio)
        builder.setSourceRectHint(sourceRectHint)
        // Auto-enter exists only from Android 12 (API S), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(true)
        }
        val mPictureInPictureParams = builder.build()
        activity.setPictureInPictureParams(mPictureInPictureParams)

        return mPictureInPictureParams
    }

    fun onDestroy() {
        // Stops the window before clearing view, since stopFloatWindow reads view to detach it.
        stopFloatWindow()
        if (view != null) {
            view!!.onDestroyVideo()
            view = null
        }
        mPipStateListener = null
        resetShowingStatus()
    }

    fun pause() {}

    fun resetShowingStatus() {
        mIsShowing = false
    }

    fun resume() {}

    /**
     * 设置当前 manager
     *
     * @param activity    Current Activity
     * @param videoView   VideoView
     */
    fun setInit(activity: Activity?, videoView: IVideoView) {
        // A null activity leaves all state unchanged.
        if (null != activity) {
            if (null != activity.intent) {
                if (null != activity.intent.extras) {
                    cacheBundle = activity.intent.extras!!.clone() as Bundle
                }
            }
            // The float view is reused across calls and only given the new activity; the control
            // view is recreated each time.
            if (null == floatView) {
                floatView = FloatView(activity, 0, 0)
            } else {
                floatView!!.setContext(activity)
            }
            actClass = activity.javaClass
            view = videoView
            pipControlView = PipControlView(activity)
        }
    }

    fun setPlayState(isPlay: Boolean) {
        if (isPlay) {
            playStateListener?.playState(VideoPlayState.STATE_PLAYING)
        } else {
            // Any non-playing state is reported as STATE_ERROR.
            playStateListener?.playState(VideoPlayState.STATE_ERROR)
        }
    }

    fun startFloatWindow(mActivity: Activity) {
        if (mIsShowing) return
        // Start floating window and remove from current display parent view
        // 开启悬浮窗，从当前显示的父视图中移除
        mPipStateListener?.onSmallWindowStart()
        // Each view is detached from its old parent first, because a view can have only one parent
        // and addView would throw otherwise.
        removeViewFormParent(view?.view)
        floatView?.setBackgroundColor(Color.BLACK)
        floatView?.addView(view?.view)

        removeViewFormParent(pipControlView)
        floatView?.addView(pipControlView)
        floatView?.addToWindow()
        mIsShowing = true
    }

    fun stopFloatWindow() {
        if (!mIsShowing) return
        floatView?.removeFromWindow()
        removeViewFormParent(view?.view)

        removeViewFormParent(pipControlView)
        cacheBundle.clear()
        playStateListener = null
        mPipStateListener = null
        actClass = null
    }

    fun setPipStateListener(listener: IPiPStateListener?) {
        mPipStateListener = listener
    }

    fun setPlayStateListener(listener: IPlayStateListener?) {
        playStateListener = listener
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: PIPManager? = null

        /**
         * 获取当前单利对象
         *
         * @return PIPManager
         */
        fun getInstance(): PIPManager? {
            if (instance == null) {
                // Double-checked: the lock is taken only while no instance exists, and the inner
                // check stops two threads from each creating one.
                synchronized(PIPManager::class.java) {
                    if (instance == null) {
                        instance = PIPManager()
                    }
                }
            }
            return instance
        }
    }
}
