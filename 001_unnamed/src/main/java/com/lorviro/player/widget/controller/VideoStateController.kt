/*
 * Turns the single set of callbacks an IjkVideoView accepts into many. On construction it
 * registers itself as the view's prepared, completion, error, info, timed-text, state and size
 * listener, then fans each event out to its own queues of subscribers. It also keeps the last
 * reported play state and whether buffering is in progress, which other code reads through
 * videoPlayState and isBuffering. For prepared and info events the internal queues run before the
 * external ones, so other controllers update before outside listeners see the event. The queues
 * are concurrent, so subscribers may be added or removed while an event is being delivered.
 */
package com.lorviro.player.widget.controller

import android.util.Log
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IVideoSizeChangeListener
import com.lorviro.player.widget.media.IjkVideoView
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText

/**
 * 视频状态管理控制器
 */
class VideoStateController(factory: PlayerFactory) : BaseController(),
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnTimedTextListener,
        IVideoStateListener,
        IVideoSizeChangeListener {


    private var mIjkVideoView: IjkVideoView = factory.ijkVideoView
    private val mOnCompletionListenerList =
            ConcurrentLinkedQueue<IMediaPlayer.OnCompletionListener>()

    /**
     * Filled by setOnPreparedListener, which skips a listener already present.
     */
    private val mOnPreparedListenerList = ConcurrentLinkedQueue<IMediaPlayer.OnPreparedListener>()
    private val mOnErrorListenerList = ConcurrentLinkedQueue<IMediaPlayer.OnErrorListener>()
    private val mOnInfoListenerList = ConcurrentLinkedQueue<IMediaPlayer.OnInfoListener>()
    /**
     * Subscribers from other controllers, notified ahead of the external queues and left untouched
     * by onDestroy.
     */
    private val mInternalPreparedListenerList =
            ConcurrentLinkedQueue<IMediaPlayer.OnPreparedListener>()
    private val mInternalInfoListenerList = ConcurrentLinkedQueue<IMediaPlayer.OnInfoListener>()
    private val mOnTimedTextListenerList =
            ConcurrentLinkedQueue<IMediaPlayer.OnTimedTextListener>()
    /**
     * Called from onInfo with true when buffering starts and false when it ends.
     */
    private val mOnBuffering = ConcurrentLinkedQueue<(isBuffering: Boolean) -> Unit>()
    private val mOnStateListenerList = ConcurrentLinkedQueue<IVideoStateListener>()
    private val mSizeChangedListenerList = ConcurrentLinkedQueue<IVideoSizeChangeListener>()

    private var mVideoPlayState: VideoPlayState = VideoPlayState.STATE_IDLE
    //判断是否在缓冲中
    private var mIsBuffering: Boolean = false

    /**
     * Runs in the constructor, so events are routed here as soon as the controller exists.
     */
    init {
        initListener()
    }


    //初始化所需要的监听
    private fun initListener() {
        mIjkVideoView.setOnPreparedListener(this)
                .setOnCompletionListener(this)
                .setOnErrorListener(this)
                .setOnInfoListener(this)
                .setOnTimedTextListener(this)
                .setStateListenerList(this)
                .setOnVideoSizeChangedListener(this)
    }

    /**
     * onDestroy leaves these two queues alone, so this call is needed to drop the internal
     * subscribers as well as the external ones.
     */
    fun clearInternalListeners() {
        mInternalPreparedListenerList.clear()
        mInternalInfoListenerList.clear()
    }

    val videoPlayState: VideoPlayState get() = mVideoPlayState
    fun isBuffering(): Boolean = mIsBuffering

    override fun onCompletion(p0: IMediaPlayer?) {
        mOnCompletionListenerList.forEach { it.onCompletion(p0) }
    }

    /**
     * Clears the outside subscriber queues but not the internal prepared and info queues, which
     * clearInternalListeners handles.
     */
    override fun onDestroy() {
        mOnCompletionListenerList.clear()
        mOnPreparedListenerList.clear()
        mOnErrorListenerList.clear()
        mOnInfoListenerList.clear()
        mOnTimedTextListenerList.clear()
        mOnBuffering.clear()
        mOnStateListenerList.clear()
    }


    /**
     * Returns false no matter what the subscribers return, so their results are ignored.
     */
    override fun onError(p0: IMediaPlayer?, p1: Int, p2: Int): Boolean {
        mOnErrorListenerList.forEach { it.onError(p0, p1, p2) }
        return false
    }

    override fun onInfo(p0: IMediaPlayer?, p1: Int, p2: Int): Boolean {
        mInternalInfoListenerList.forEach { it.onInfo(p0, p1, p2) }
        mOnInfoListenerList.forEach { it.onInfo(p0, p1, p2) }

        Log.d("tyx_log", "onInfo: $p1")
        // Buffering subscribers run before mIsBuffering changes, so isBuffering() read inside such
        // a callback still returns the previous value; other info codes only pass through the
        // queues.
        when (p1) {
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                mOnBuffering.forEach { it.invoke(true) }
                mIsBuffering = true
            }
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                mOnBuffering.forEach { it.invoke(false) }
                mIsBuffering = false
            }
        }
        return false
    }

    override fun onPrepared(p0: IMediaPlayer?) {
        //内部初速化其它控制器的状态
        mInternalPreparedListenerList.forEach { it.onPrepared(p0) }
        //对外的准备初始化
        mOnPreparedListenerList.forEach { it.onPrepared(p0) }
    }

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        // The state is stored at once, but subscribers run later in a coroutine on the main
        // dispatcher, so videoPlayState already holds the new value when they are called, and each
        // change reaches them in its own launched task.
        mVideoPlayState = state
        // Entering preparing resets the buffering flag without calling the buffering subscribers.
        if (state == VideoPlayState.STATE_PREPARING) {
            mIsBuffering = false
        }
        MainScope().launch {
            for (listener in mOnStateListenerList){
                listener.onStateChanged(state, error)
            }
        }
    }

    override fun onTimedText(p0: IMediaPlayer?, p1: IjkTimedText?) {
        mOnTimedTextListenerList.forEach { it.onTimedText(p0, p1) }
    }

    override fun onVideoSizeChanged(
            streamWidth: Int,
            streamHeight: Int,
            displayWidth: Int,
            displayHeight: Int
    ) {
        mSizeChangedListenerList.forEach {
            it.onVideoSizeChanged(
                    streamWidth,
                    streamHeight,
                    displayWidth,
                    displayHeight
            )
        }
    }

    /**
     * 移除内部初始化控制器的监听
     */
    fun removeInternalOnInfoListener(list: IMediaPlayer.OnInfoListener): VideoStateController =
            apply { mInternalInfoListenerList.remove(list) }

    /**
     * 移除内部初始化控制器的监听
     */
    fun removeInternalOnPreparedListener(list: IMediaPlayer.OnPreparedListener): VideoStateController =
            apply { mInternalPreparedListenerList.remove(list) }

    /**
     * 移除信息监听
     */
    fun removeOnInfoListenerList(list: IMediaPlayer.OnInfoListener): VideoStateController =
            apply { mOnInfoListenerList.remove(list) }

    /**
     * 移除初始化控制器的监听
     */
    fun removeOnPreparedListener(list: IMediaPlayer.OnPreparedListener): VideoStateController =
            apply { mOnPreparedListenerList.remove(list) }

    /**
     * Each remove call takes out one matching entry, so a listener added twice through a setter
     * with no contains check stays subscribed once.
     */
    fun removeSizeChangedListener(l: IVideoSizeChangeListener): VideoStateController =
            apply { mSizeChangedListenerList.remove(l) }

    fun removeStateListener(l: IVideoStateListener): VideoStateController =
            apply { mOnStateListenerList.remove(l) }

    /**
     * 设置内部初始化
     */
    fun setInternalOnInfoListener(list: IMediaPlayer.OnInfoListener): VideoStateController =
            apply { if (!mInternalInfoListenerList.contains(list)) mInternalInfoListenerList.add(list) }

    /**
     * 设置内部初始化控制器
     */
    fun setInternalOnPreparedListener(list: IMediaPlayer.OnPreparedListener): VideoStateController =
            apply { if (!mInternalPreparedListenerList.contains(list)) mInternalPreparedListenerList.add(list) }

    /**
     * 设置监听来，监听是否在进行加载中
     */
    fun setOnBuffering(list: (isBuffering: Boolean) -> Unit): VideoStateController =
            apply { mOnBuffering.add(list) }

    /**
     * 添加播放完成的监听
     */
    fun setOnCompletionListener(list: IMediaPlayer.OnCompletionListener): VideoStateController =
            apply { mOnCompletionListenerList.add(list) }

    /**
     * 添加错误监听
     */
    fun setOnErrorListenerList(list: IMediaPlayer.OnErrorListener): VideoStateController =
            apply { mOnErrorListenerList.add(list) }


    /**
     * Reports the error as a state change, so it reaches state listeners with STATE_ERROR, while
     * the error listeners from setOnErrorListenerList are not called; for example
     * setOnErrorState(404, "x") calls onStateChanged(STATE_ERROR, VideoError(404, "x", true)).
     */
    fun setOnErrorState(code: Int?, msg: String? = "", isServiceHttp: Boolean = true) {
        onStateChanged(VideoPlayState.STATE_ERROR, VideoError(code, msg, isServiceHttp))
    }

    /**
     * Unlike setOnPreparedListener, this adds without checking for an existing entry, so adding
     * the same listener twice makes it receive each event twice.
     */
    fun setOnInfoListenerList(list: IMediaPlayer.OnInfoListener): VideoStateController =
            apply { mOnInfoListenerList.add(list) }

    /**
     * 添加视频准备好的监听
     */
    fun setOnPreparedListener(list: IMediaPlayer.OnPreparedListener): VideoStateController =
            apply { if (!mOnPreparedListenerList.contains(list)) mOnPreparedListenerList.add(list) }

    fun setOnSizeChangedListener(l: IVideoSizeChangeListener): VideoStateController =
            apply { mSizeChangedListenerList.add(l) }

    fun setOnTimedTextListenerList(list: IMediaPlayer.OnTimedTextListener): VideoStateController =
            apply { mOnTimedTextListenerList.add(list) }

    /**
     * Adds without a duplicate check, so the same listener added twice is notified twice per state
     * change until removeStateListener takes out each entry.
     */
    fun setStateListener(l: IVideoStateListener): VideoStateController =
            apply { mOnStateListenerList.add(l) }

}
