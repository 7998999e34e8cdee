/*
 * Wraps one IjkVideoView taken from the factory and drives it: it sets the path, options, tracks,
 * rotation and play or pause state, and it keeps the last play link and decoder choice in the
 * factory's video data object. Prepare and state callbacks come through the factory's state
 * controller. On each prepare, playback starts and this class registers as the codec error
 * listener. A hardware codec error then switches to software decoding through switchDecoder, which
 * replays the stream and waits for the next PREPARED or ERROR state before clearing its guard
 * flag.
 */
package com.lorviro.player.widget.controller

import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.lorviro.player.R
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IMediaCodecErrorToAvListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.media.IjkVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.ConcurrentLinkedQueue
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.interfaces.IMediaCodecErrorListener

open class VideoController(val factory: PlayerFactory) : BaseController(),
    IMediaPlayer.OnPreparedListener, IMediaCodecErrorListener {
    /**
     * Holds fullPlayLink, hlsTime and isHardSolution so that later replays and decoder switches
     * can read the last values set here.
     */
    private var mVideoData = factory.videoDataController()

    /**
     * The SupervisorJob keeps one failed track selection from cancelling the others; onDestroy
     * cancels the whole scope.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun addDecoderSwitchListener(listener: (Boolean) -> Unit) {
        decoderSwitchListeners.add(listener)
    }

    /**
     * Called with true after a confirmed switch to hardware decoding and false after one to
     * software; a switch the player did not honour is not reported here.
     */
    private val decoderSwitchListeners: ArrayList<(Boolean) -> Unit> by lazy {
        arrayListOf()
    }

    var mIjkVideoView: IjkVideoView = factory.ijkVideoView


    /**
     * A concurrent queue, so listeners can be added or removed while onMediaCodecError iterates
     * over it.
     */
    private val mMediaCodecErrorListeners =
        ConcurrentLinkedQueue<IMediaCodecErrorToAvListener>()

    /**
     * True from the rePlay in switchDecoder until PREPARED, ERROR or an exception; while set,
     * further switches and codec error handling are ignored.
     */
    private var mIsSwitchingdecode: Boolean = false

    init {
        initListener()

        // Rebuilding the surface only matters for a paused live stream, which
        // handleLivePausedSurfaceRebuild checks before acting.
        mIjkVideoView.addOnSurfaceLifecycleListener {
            handleLivePausedSurfaceRebuild()
        }
    }

    /**
     * 直播处于暂停状态时 Surface 重建后，重新拉流并在首帧后暂停
     */
    private fun handleLivePausedSurfaceRebuild() {
        // Other content keeps its paused frame, so only a live stream that is paused is replayed.
        if (!mIjkVideoView.ijkOption.isLiveStream
            || factory.videoStateController().videoPlayState != VideoPlayState.STATE_PAUSED
        ) {
            return
        }
        replayLiveAndPauseAfterFirstFrame()
    }


    open fun setIjkOption(option: IjkOption) {
        mIjkVideoView.ijkOption = option
    }

    /**
     * Each of these option setters writes the option and then calls rePlay, because the option
     * only applies to a newly prepared player; if ijkOption is null, nothing changes.
     */
    fun setDolbyVision(dolbyVision: Int) {
        mIjkVideoView.ijkOption?.run {
            setDolbyVision(dolbyVision)
            mIjkVideoView.rePlay()
        }
    }

    fun setAudioPassthrough(audioPassthrough: Int) {
        mIjkVideoView.ijkOption?.run {
            setAudioPassthrough(audioPassthrough)
            mIjkVideoView.rePlay()
        }
    }

    fun setAudioOutputType(outputType: Int) {
        mIjkVideoView.ijkOption?.run {
            audioOutput = outputType
            mIjkVideoView.rePlay()
        }
    }

    /**
     * Returns this so calls can be chained; the stored link and hlsTime let
     * replayLiveAndPauseAfterFirstFrame replay the same source later.
     */
    fun setVideoPath(
        url: String,
        hlsTime: Int = 1,
        isSeek: Boolean = false
    ): VideoController {
        var playUrl = url
        // A non-empty fnMovCacheKey prefixes the link with "fnmov:" (once: a stored fullPlayLink
        // played again already has it), and the stored fullPlayLink keeps that prefix.
        if (!mIjkVideoView.ijkOption.fnMovCacheKey.isNullOrEmpty() && !playUrl.startsWith("fnmov:")) {
            playUrl = "fnmov:$playUrl"
        }
        mVideoData.fullPlayLink = playUrl
        mVideoData.hlsTime = hlsTime
        mIjkVideoView.setVideoPath(playUrl, hlsTime, isSeek)
        return this
    }

    fun setRender(render: Int) {
        mIjkVideoView.setRender(render)
    }

    /**
     * Joins the headers as "key:value\r\n" pairs, skipping any with an empty key or value; for
     * example {A=1, B=""} gives "A:1\r\n". Nothing happens unless the current player is an
     * IjkMediaPlayer.
     */
    fun changeUrlFnmov(url: String, headers: Map<String, String>? = null) {
        val keysValues = StringBuilder()
        headers?.let { h ->
            h.entries.forEach {
                if (!TextUtils.isEmpty(it.key) && !TextUtils.isEmpty(it.value)) {
                    val key = it.key
                    val value = it.value
                    keysValues.append("$key:$value\r\n")
                }
            }
        }
        (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.changeUrlFnmov(
            mIjkVideoView.ijkOption.fnMovCacheKey,
            url,
            keysValues.toString()
        )
    }

    /**
     * Runs off the calling thread with a 10 second limit; a timeout or any exception from
     * selectTrack or seekTo is swallowed, so callers get no result. With isSeek set, seeking to
     * the current position follows the track change.
     */
    fun selectTrack(trackId: Int, isSeek: Boolean = false) {
        ioScope.launch {
            try {
                withTimeout(10000L) {
                    withContext(Dispatchers.IO) {
                        try {
                            mIjkVideoView.selectTrack(trackId)
                            if (isSeek) {
                                mIjkVideoView.seekTo(mIjkVideoView.currentPosition)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun geTracks(isAudio: Boolean): List<TrackBean> {
        return mIjkVideoView.getTrackInfo(isAudio)
    }

    /**
     * For example, 90 becomes 270 and uses a TextureView, while 0 or 360 become 0 and use a
     * SurfaceView; the render type is set before the rotation is applied.
     */
    fun setRotation(rotation: Int) {
            val adjustRotation = getAdjustRotation(rotation)
        // Unrotated video uses a SurfaceView, any rotation a TextureView.
        if (adjustRotation==0){
            setRenderType(IjkVideoView.RENDER_SURFACE_VIEW)
        }else{
            setRenderType(IjkVideoView.RENDER_TEXTURE_VIEW)
        }
       mIjkVideoView.setPlayerRotation(adjustRotation)

    }
    fun setRenderType(renderType: Int){
        mIjkVideoView.setRenderType(renderType)
    }

    /**
     * Positive values map to 360 minus the value, so 90 gives 270 and 360 gives 0; zero and
     * negative values are negated, so -90 gives 90.
     */
    private fun getAdjustRotation(rotation: Int): Int {
        if (rotation > 0) {
            return 360 - rotation
        }
        return -rotation
    }

    fun addMediaCodecErrorListener(listener: IMediaCodecErrorToAvListener) {
        mMediaCodecErrorListeners.add(listener)
    }

    fun removeMediaCodecErrorListener(listener: IMediaCodecErrorToAvListener) {
        mMediaCodecErrorListeners.remove(listener)
    }

    val playUri: Uri?
        get() = mIjkVideoView.uri

    /**
     * Called from init; calling it again registers this controller as the prepared listener again.
     */
    fun initListener() {
        factory.videoStateController().setOnPreparedListener(this)
    }

    /**
     * 播放
     */
    fun onStart(): VideoController {
        mIjkVideoView.start()
        return this
    }

    /**
     * 暂停
     */
    fun onPause(): VideoController {
        mIjkVideoView.pause()
        return this
    }

    /**
     * Acts only when the current decoder is known to be hardware; a null (unknown) or software
     * result does nothing. The guard flag stops a second error from starting another switch.
     */
    override fun onMediaCodecError() {
        if (!mIsSwitchingdecode && isVideoDecoder() == true) {
            switchDecoder(false)
            Toast.makeText(factory.context, factory.context.getString(R.string.trim_mediacodec_error_tips), Toast.LENGTH_SHORT).show()
            for (listener in mMediaCodecErrorListeners) {
                listener.onMediaCodecError()
            }
        }
    }

    /**
     * If the player is not an IjkMediaPlayer, the block is skipped, so nothing is replayed and the
     * callback is not invoked.
     */
    open fun switchDecoder(isHardSolution: Boolean, callback: ((Boolean) -> Unit)? = null) {
        if (mIsSwitchingdecode) {
            return
        }
        // Read before rePlay, because the replay and onPrepared start playback and so change the
        // state.
        val isPaused =
            factory.videoStateController().videoPlayState == VideoPlayState.STATE_PAUSED
        try {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.let {
                mIsSwitchingdecode = true
                mIjkVideoView.ijkOption?.run {
                    this.isHardSolution = isHardSolution
                }
                mIjkVideoView.rePlay()
                // Registered after rePlay, and removed on the first PREPARED or ERROR, so it
                // handles only the outcome of this one switch.
                factory.videoStateController().setStateListener(object : IVideoStateListener {
                    override fun onStateChanged(
                        state: VideoPlayState,
                        error: VideoError?,
                    ) {
                        if (state == VideoPlayState.STATE_PREPARED) {
                            // Decoder codes as mapped in isVideoDecoder: 1 is software and 2 is
                            // hardware; any other code, or one that differs from the request,
                            // reports false.
                            val videoDecoder = (mIjkVideoView.mediaPlayer as IjkMediaPlayer).videoDecoder
                            if (videoDecoder == 1 && !isHardSolution) {//已切换到软解
                                mVideoData.isHardSolution = false
                                callback?.invoke(true)
                                decoderSwitchListeners.forEach { it(false) }
                            } else if (videoDecoder == 2 && isHardSolution) {//已切换到硬解
                                mVideoData.isHardSolution = true
                                callback?.invoke(true)
                                decoderSwitchListeners.forEach { it(true) }
                            } else {
                                callback?.invoke(false)
                            }
                            // onPrepared has already started playback, so a stream that was paused
                            // before the switch is paused again here.
                            if (isPaused) {
                                this@VideoController.onPause()
                            }
                            factory.videoStateController().removeStateListener(this)
                            mIsSwitchingdecode = false

                        } else if (state == VideoPlayState.STATE_ERROR) {
                            callback?.invoke(false)
                            factory.videoStateController().removeStateListener(this)
                            mIsSwitchingdecode = false
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Clears the guard so later switches and codec error handling work again.
            mIsSwitchingdecode = false
            callback?.invoke(false)
        }
    }

    /**
     * 强制暂停
     */
    fun onForcePause(): VideoController {
        mIjkVideoView.onForcePause()
        return this
    }

    /**
     * The codec error listener is attached on each prepare, so it is set on whichever player
     * instance has just prepared.
     */
    override fun onPrepared(p0: IMediaPlayer?) {
        mIjkVideoView.startVideoInfo()
        mIjkVideoView.start()
        mIjkVideoView.mediaPlayer?.let {
            when (it) {
                is IjkMediaPlayer -> {
                    it.setOnMediaCodecErrorListener(this)
                }
            }
        }
    }

    /**
     * 当前解码方式：true 为硬解，false 为软解，未知时为 null
     */
    fun isVideoDecoder(): Boolean? {
        // A missing player, an unexpected code or any exception all give null.
        try {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer).run {
                return when (this?.videoDecoder) {
                    2 -> true
                    1 -> false
                    else -> null
                }
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Does nothing if no link was stored. Both listeners are installed before the path is set, so
     * they catch the new session: prepare starts playback so a frame can render, and the first
     * rendered frame removes both listeners and pauses.
     */
    fun replayLiveAndPauseAfterFirstFrame(): VideoController {
        val fullPlayLink = mVideoData.fullPlayLink ?: return this
        factory.videoStateController().apply {
            val preparedListener = object : IMediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: IMediaPlayer?) {
                    removeInternalOnPreparedListener(this)
                    mIjkVideoView.start()
                }
            }
            val firstFrameListener = object : IMediaPlayer.OnInfoListener {
                override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        removeInternalOnPreparedListener(preparedListener)
                        removeInternalOnInfoListener(this)
                        mIjkVideoView.pause()
                    }
                    return false
                }
            }
            setInternalOnInfoListener(firstFrameListener)
            setInternalOnPreparedListener(preparedListener)
        }
        // The stored link carries the "fnmov:" prefix whenever a cache key is set; it is stripped
        // here, and setVideoPath adds it back.
        setVideoPath(
            if (mIjkVideoView.ijkOption.fnMovCacheKey.isNullOrEmpty()) fullPlayLink
            else fullPlayLink.removePrefix("fnmov:")
        )
        return this
    }

    /**
     * Has no effect unless the current player is an IjkMediaPlayer.
     */
    fun flush() {
        if (mIjkVideoView.mediaPlayer is IjkMediaPlayer) {
            (mIjkVideoView.mediaPlayer as IjkMediaPlayer).flush()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the internal listeners also drops any pending prepare or first-frame listener
        // from a live replay; cancelling the scope stops queued track selections.
        factory.videoStateController().clearInternalListeners()
        try {
            ioScope.cancel()
        }catch (e:Exception){}
    }
}
