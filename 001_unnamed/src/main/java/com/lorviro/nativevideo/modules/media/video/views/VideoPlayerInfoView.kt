/*
 * Shows a playback-info overlay with file size, container, codec, resolution, bitrate, frame rate,
 * audio and transcoding details, filled from player states passed to onVideoStateChanged. Stream
 * details come from the controller's stream info through updatePlayInfo. Then, on each
 * TranscodeState, they come from the transcode model or from metadata read off the running media
 * player. The isAudioInfoLoaded flag and lastBitrate cache that player read until updatePlayInfo
 * clears them. isWideLayout and isPortrait, set by several states, drive updateLayoutParams, which
 * sizes and places the panel, and an AutoHideTimer is restarted whenever transcode info arrives or
 * the panel opens, and cancelled when it closes or the view detaches.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewPlayInfoBinding
import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.nativevideo.entity.LocalType
import com.lorviro.nativevideo.entity.TranscodeModel
import com.lorviro.nativevideo.entity.VideoStream
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.util.VideoUtil
import java.io.File
import java.util.Locale
import kotlin.math.min
import unnamed.AutoHideTimer
import unnamed.CloseClickListener
import unnamed.CloudStorageUtil
import unnamed.ApiInitializer
import unnamed.DensityUtil
import unnamed.ApiService
import unnamed.ResourceHelper
import unnamed.ScreenUtils
import unnamed.formatBitrate
import unnamed.formatFileSize
import unnamed.intOrZero
import unnamed.stringOrDash

/**
 * 视频信息展示View
 */
class VideoPlayerInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VideoConstraintViewLifecycle(context, attrs) {

    companion object {
        /**
         * Used as the list index into the comma-split player format string, so the first format
         * name listed is the one shown as the wrapper.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view as
     * soon as it is constructed.
     */
    private val mBinding =
        ViewPlayInfoBinding.inflate(LayoutInflater.from(context), this, true)

    val api: ApiService by lazy(ApiInitializer())

    /**
     * 隐藏的timer
     */
    @JvmField
    var autoHideTimer: AutoHideTimer? = null

    /**
     * True when the panel should use the wider 490 dp width instead of 359 dp; set by
     * PlayPlayState and by the transcoded branch of TranscodeState, and read only in
     * updateLayoutParams.
     */
    private var isWideLayout = false
    /**
     * Caches that player metadata has been read, so later TranscodeStates skip re-reading it;
     * cleared by updatePlayInfo so a new stream is read afresh.
     */
    private var isAudioInfoLoaded = false
    /**
     * Bitrate taken from player metadata on the last read, reused for the transcode model while
     * isAudioInfoLoaded is true; reset to 0 in updatePlayInfo.
     */
    private var lastBitrate = 0L
    /**
     * Chooses the phone layout in updateLayoutParams and the flow wrap count; set from
     * OrientationState and initialised in onEvent.
     */
    private var isPortrait = true

    /**
     * Maps transcode reason codes to string resources; a code missing from this map adds nothing
     * to the joined reason text.
     */
    private val transcodingReasonNames = mapOf(
        1 to R.string.transcoding_reason_for_video_quality,
        2 to R.string.transcoding_reason_for_subtitles,
        3 to R.string.transcoding_reason_for_subtitle_compatibility,
        4 to R.string.transcoding_reason_for_video_codec,
        5 to R.string.transcoding_reason_for_video_audio_codec,
        6 to R.string.transcoding_reason_for_color_map,
    )

    /**
     * Writes codec, channels, sampling and bitrate rows from an audio stream; a null item leaves
     * all four rows as they were.
     */
    @SuppressLint("SetTextI18n")
    private fun setAudioInfo(item: AudioStream?) {
        item?.run {
            mBinding.tvAudioCodec.text =
                "${ResourceHelper.getString(R.string.codec)}${codecName.stringOrDash().uppercase(Locale.ROOT)}"
            mBinding.tvSoundChannel.text =
                "${ResourceHelper.getString(R.string.sound_channel)}${
                    if (channels.intOrZero() > 0) channels else "-"
                }"
            mBinding.tvSampling.text =
                "${ResourceHelper.getString(R.string.sampling)}${if (sampleRate.isNullOrEmpty()) "-" else "$sampleRate Hz"}"

            // bps arrives as a string, so an unparsable or missing value becomes 0 and hides the
            // bitrate row instead of showing a bad value.
            val bitrate = item.bps?.let {
                it.toLongOrNull()
            } ?: 0L
            if (bitrate > 0) {
                mBinding.tvCodeFrame.visibility = View.VISIBLE
                mBinding.tvCodeFrame.text =
                    "${ResourceHelper.getString(R.string.code_frame)}${item.bps?.toLong()?.formatBitrate()}"
            } else {
                mBinding.tvCodeFrame.visibility = View.GONE
            }
        }
    }

    /**
     * Null, zero and negative sizes all render as a dash after the label.
     */
    @SuppressLint("SetTextI18n")
    private fun setFileSize(size: Long?) {

        if (size == null || size <= 0) {
            mBinding.tvFileSize.text = "${ResourceHelper.getString(R.string.file_size)}-"
            return
        }

        mBinding.tvFileSize.text = "${ResourceHelper.getString(R.string.file_size)}${size.formatFileSize()}"
    }

    /**
     * Writes container, codec, dynamic range, resolution, bitrate and frame rate rows; a null item
     * leaves the previous text in place.
     */
    @SuppressLint("SetTextI18n")
    private fun setVideoInfo(item: VideoStream?) {
        item?.run {
            mBinding.tvWrapper.text =
                "${ResourceHelper.getString(R.string.wrapper)}${wrapper.stringOrDash().uppercase(Locale.ROOT)}"
            mBinding.tvCodec.text =
                "${ResourceHelper.getString(R.string.codec)}${codecName.stringOrDash().uppercase(Locale.ROOT)}"
            mBinding.tvDynamicRange.text =
                "${ResourceHelper.getString(R.string.dynamic_range)}${colorRangeType.stringOrDash().uppercase(Locale.ROOT)}"
            // Resolution is shown as width x height, for example 1920x1080, only when both sides
            // are positive; otherwise a dash.
            if (width.intOrZero() >0 && height.intOrZero() > 0) {
                mBinding.tvVideoResolution.text =
                    "${ResourceHelper.getString(R.string.video_resolution)}${width}x${height}"
            } else {
                mBinding.tvVideoResolution.text =
                    "${ResourceHelper.getString(R.string.video_resolution)}-"
            }
            if ((item.bps?.toLongOrNull() ?: 0L) > 0) {
                mBinding.tvVideoBitrate.text =
                    "${ResourceHelper.getString(R.string.video_quality_detail)}${item.bps?.toLong()?.formatBitrate()}"
            } else {
                mBinding.tvVideoBitrate.text =
                    "${ResourceHelper.getString(R.string.video_quality_detail)}-"
            }
            mBinding.tvVideoRate.text =
                "${ResourceHelper.getString(R.string.video_rate)}${avgFrameRate.stringOrDash().lowercase(Locale.ROOT)}"
        }
    }

    /**
     * Reacts to each player state; only the branches below change the panel, and all other states
     * are ignored.
     */
    override fun onVideoStateChanged(videoState: PlayerState) {

        when(videoState) {
            is PlayerState.PlayPlayState -> {
                // Nothing is known about the media yet, so the layout is left as it is.
                if (dataController.playModel == null) return

                // Wide layout is chosen for non-transcode, non-online media that is still loading
                // or cannot be played locally; every other case uses the narrow width.
                isWideLayout = !dataController.transcodeEnabled && !dataController.isOnlineMedia() &&
                    (dataController.isLoading || !dataController.canPlayLocally())
                updateLayoutParams()
            }
            is PlayerState.PlayInfoState -> {
                updatePlayInfo(videoState)
            }
            is PlayerState.StreamInfoState -> {
                // Rebuilds a PlayInfoState from the controller's current play and stream info, so
                // stream updates reuse the same fill path.
                updatePlayInfo(PlayerState.PlayInfoState(dataController.playInfo, dataController.mediaStreamInfo))
            }
            is PlayerState.ResetQualityState -> {
                // Asks the view model for fresh transcode info instead of changing the panel
                // directly.
                viewModel?.dispatchIntent(VideoEvent.Transcode)
            }
            is PlayerState.TranscodeState -> {
                val transcodedModel = videoState.transcode

                // 在线视频加载不展示转码信息
                if (transcodedModel?.localType == LocalType.ONLINE_LOCAL || transcodedModel?.localType == LocalType.OFFLINE_LOCAL) {
                    // OFFLINE_LOCAL additionally fills file details from player metadata below,
                    // passing no model, so no bitrate is stored anywhere.
                    val hideAll = transcodedModel?.localType == LocalType.OFFLINE_LOCAL

                    mBinding.playInfoTypeLayout.visibility = View.GONE
                    mBinding.tvVideoInfoKey.visibility = View.GONE
                    mBinding.playInfoPlayingLayout.visibility = View.GONE
                    updateLayoutParams()

                    if (hideAll) {
                        updateFileMediaInfo(null)
                    }

                } else {

                    // Local files take their details from the player through updateFileMediaInfo,
                    // which also writes the player bitrate into this model before it is displayed
                    // below.
                    if (transcodedModel?.localType == LocalType.FILE_TYPE) {
                        updateFileMediaInfo(transcodedModel)
                    } else if (dataController.transcodeEnabled) {
                        // 缓存的value信息
                        if (!isAudioInfoLoaded) {
                            // Reads metadata from the running media player; any null in the chain
                            // skips the read and leaves isAudioInfoLoaded false, so the next state
                            // tries again.
                            val media = trimVideo?.ijkVideoView?.mediaPlayer?.mediaInfo

                            media?.mMeta?.let { mMeta ->
                                transcodedModel?.bitrate = mMeta.mBitrate
                                // Kept so that later states, after the flag is set, can restore
                                // the bitrate without asking the player.
                                lastBitrate = mMeta.mBitrate

                                // strm 为 m3u8 时，从播放器读取视频信息
                                if (dataController.mediaStreamInfo?.cloudStorageInfo?.isStrmM3u8 == true && mMeta.mVideoStream != null) {
                                    transcodedModel?.bitrate = mMeta.mBitrate
                                    // For strm m3u8 sources the video rows are rebuilt from player
                                    // metadata; the wrapper is the first comma-separated entry of
                                    // the format string, for example "hls,applehttp" gives "hls".
                                    setVideoInfo(
                                        VideoStream(
                                            bps = mMeta.mBitrate.toString(),
                                            avgFrameRate = mMeta.mVideoStream?.getFpsInline(),
                                            codecName = mMeta.mVideoStream?.mCodecName,
                                            wrapper = mMeta.getString("format")?.split(",")
                                                ?.get(DEFAULT_VALUE),
                                            height = mMeta.mVideoStream?.mHeight,
                                            width = mMeta.mVideoStream?.mWidth,
                                        )
                                    )
                                }

                                // Channel count is the number of set bits in mChannelLayout, so a
                                // layout value of 0b11 gives 2 channels.
                                mMeta.mAudioStream?.run {
                                    setAudioInfo(
                                        AudioStream(
                                            codecName = mCodecName,
                                            channels = mChannelLayout.countOneBits(),
                                            sampleRate = mSampleRate.toString(),
                                            bps = mBitrate.toString()
                                        )
                                    )
                                }
                                if (dataController.mediaStreamInfo?.cloudStorageInfo?.isStrmType == true) {
                                    // While needsStreamRefresh reports true for strm sources, the
                                    // flag stays false, so the player metadata is read again on
                                    // the next TranscodeState.
                                    if (!CloudStorageUtil.needsStreamRefresh(dataController.mediaStreamInfo)) {
                                        isAudioInfoLoaded = mMeta.mAudioStream != null
                                    }
                                } else {
                                    isAudioInfoLoaded = mMeta.mAudioStream != null
                                }
                            }
                        } else {
                            // Player metadata was already read, so the cached bitrate is copied
                            // into the new model instead.
                            transcodedModel?.bitrate = lastBitrate
                        }
                    }

                    // Without a model the frame counters are shown as 0 while the other rows keep
                    // their previous text.
                    if (transcodedModel == null) {

                        // 属性复位
                        mBinding.tvFrameDrop.text =
                            "${ResourceHelper.getString(R.string.frame_drop)}${0}"
                        mBinding.tvFrameBad.text =
                            "${ResourceHelper.getString(R.string.frame_bad)}${0}"
                        mBinding.tvXFrameRate.text =
                            "${ResourceHelper.getString(R.string.frame_rate)}${0}"

                        updateLayoutParams()

                    } else {

                        val video = transcodedModel.video
                        val audio = transcodedModel.audio

                        // Reverses any earlier hiding by an ONLINE_LOCAL or OFFLINE_LOCAL state.
                        mBinding.playInfoTypeLayout.visibility = View.VISIBLE
                        mBinding.tvVideoInfoKey.visibility = View.VISIBLE
                        mBinding.playInfoPlayingLayout.visibility = View.VISIBLE

                        mBinding.tvFrameDrop.text =
                            "${ResourceHelper.getString(R.string.frame_drop)}${video?.droppedFrames ?: 0}"
                        mBinding.tvFrameBad.text =
                            "${ResourceHelper.getString(R.string.frame_bad)}${video?.corruptedFrames ?: 0}"
                        mBinding.tvXFrameRate.text =
                            "${ResourceHelper.getString(R.string.frame_rate)}${video?.transcodingRate ?: 0}"

                        mBinding.tvResolution.text =
                            "${ResourceHelper.getString(R.string.video_resolution)}${transcodedModel.resolution ?: ""}"

                        // When the model has no bitrate, the row keeps whatever text it last
                        // showed.
                        transcodedModel.bitrate?.let {
                            mBinding.tvBitrate.text =
                                "${ResourceHelper.getString(R.string.video_quality_detail)}${it.formatBitrate()}"
                        }

                        mBinding.tvVideoEncodeType.text =
                            "${ResourceHelper.getString(R.string.video_encode)}${video?.encoder}"
                        mBinding.tvVideoDynamicRange.text =
                            "${ResourceHelper.getString(R.string.dynamic_range)}${video?.dynamicRange}"
                        mBinding.tvAudioEncodeMsg.text =
                            "${ResourceHelper.getString(R.string.audio_encode)}${audio?.encoder}"

                        mBinding.tvAudioChannelMsg.text =
                            "${ResourceHelper.getString(R.string.audio_sound_channel)}${audio?.channels}"

                        // Transcode rows are shown only when the server transcoded and local
                        // transcode mode is off. Each row is first made visible, then hidden again
                        // below when its value is null.
                        if (transcodedModel.transcoded == true && !dataController.transcodeEnabled) {
                            mBinding.tvPlayType.text = ResourceHelper.getString(R.string.transcoding_play)

                            mBinding.tvFrameDrop.visibility = View.VISIBLE
                            mBinding.tvFrameBad.visibility = View.VISIBLE
                            mBinding.tvXFrameRate.visibility = View.VISIBLE
                            mBinding.tvTranscodeGpu.visibility = View.VISIBLE
                            mBinding.tvTranscodeDecode.visibility = View.VISIBLE
                            mBinding.tvTranscodeEncode.visibility = View.VISIBLE
                            mBinding.tvVideoEncodeType.visibility = View.VISIBLE
                            mBinding.tvVideoDynamicRange.visibility = View.VISIBLE

                            if (audio != null) {
                                mBinding.tvAudioEncodeMsg.visibility = View.VISIBLE
                                mBinding.tvAudioChannelMsg.visibility = View.VISIBLE
                            } else {
                                mBinding.tvAudioEncodeMsg.visibility = View.GONE
                                mBinding.tvAudioChannelMsg.visibility = View.GONE
                            }

                            if (video?.encoder != null) {
                                mBinding.tvVideoEncodeType.visibility = View.VISIBLE
                            } else {
                                mBinding.tvVideoEncodeType.visibility = View.GONE
                            }

                            if (video?.dynamicRange != null) {
                                mBinding.tvVideoDynamicRange.visibility = View.VISIBLE
                            } else {
                                mBinding.tvVideoDynamicRange.visibility = View.GONE
                            }

                            if (video?.decodeMethod != null) {
                                mBinding.tvTranscodeDecode.visibility = View.VISIBLE
                            } else {
                                mBinding.tvTranscodeDecode.visibility = View.GONE
                            }

                            if (video?.encodeMethod != null) {
                                mBinding.tvTranscodeEncode.visibility = View.VISIBLE
                            } else {
                                mBinding.tvTranscodeEncode.visibility = View.GONE
                            }
                            if (video?.droppedFrames != null) {
                                mBinding.tvFrameDrop.visibility = View.VISIBLE
                            } else {
                                mBinding.tvFrameDrop.visibility = View.GONE
                            }
                            if (video?.corruptedFrames != null) {
                                mBinding.tvFrameBad.visibility = View.VISIBLE
                            } else {
                                mBinding.tvFrameBad.visibility = View.GONE
                            }
                            if (video?.transcodingRate != null) {
                                mBinding.tvXFrameRate.visibility = View.VISIBLE
                            } else {
                                mBinding.tvXFrameRate.visibility = View.GONE
                            }

                            // Transcoded playback uses the wide width; updateLayoutParams below
                            // applies it.
                            isWideLayout = true
                        } else {
                            // Direct play labels depend on transcode mode and on whether the
                            // source is a strm type.
                            mBinding.tvPlayType.text =
                                if (dataController.transcodeEnabled) {
                                    if (dataController.mediaStreamInfo?.cloudStorageInfo?.isStrmType == true) {
                                        ResourceHelper.getString(R.string.play_strm_direct)
                                    } else {
                                        ResourceHelper.getString(R.string.play_cloud_direct)
                                    }
                                } else {
                                    ResourceHelper.getString(R.string.play_over)
                                }

                            mBinding.tvFrameDrop.visibility = View.GONE
                            mBinding.tvFrameBad.visibility = View.GONE
                            mBinding.tvXFrameRate.visibility = View.GONE
                            // This hides the GPU row only for now; the selectedGpu check further
                            // down decides its final visibility in both branches.
                            mBinding.tvTranscodeGpu.visibility = View.GONE
                            mBinding.tvTranscodeDecode.visibility = View.GONE
                            mBinding.tvTranscodeEncode.visibility = View.GONE
                            mBinding.tvVideoEncodeType.visibility = View.GONE
                            mBinding.tvVideoDynamicRange.visibility = View.GONE
                            mBinding.tvAudioEncodeMsg.visibility = View.GONE
                            mBinding.tvAudioChannelMsg.visibility = View.GONE

                            isWideLayout = false
                        }

                        // Called after isWideLayout is set in either branch so the new width takes
                        // effect.
                        updateLayoutParams()

                        trimVideo?.videoBitrateController?.let {
                            val text =
                                "${ResourceHelper.getString(R.string.buffer_duration)}${it.cachedDuration} s"
                            mBinding.tvBufferDuration.text = text
                        }

                        // 转码原因
                        val reasons = transcodedModel.transcodingReason
                        if (!reasons.isNullOrEmpty()) {
                            var text = ""

                            for (reason in reasons) {
                                text += transcodingReasonNames[reason]?.let { nameResId ->
                                    "${if (text.isNotEmpty()) "；" else ""}${
                                        ResourceHelper.getString(nameResId)
                                    }"
                                } ?: ""
                            }

                            if (text.isEmpty()) {
                                mBinding.tvPlayReason.visibility = View.GONE
                            } else {
                                mBinding.tvPlayReason.visibility = View.VISIBLE
                                mBinding.tvPlayReason.text =
                                    ResourceHelper.formatString(R.string.transcoding_reason_pre, text)
                            }
                        } else {
                            mBinding.tvPlayReason.visibility = View.GONE
                        }

                        // Runs after both branches, so a non-empty selectedGpu shows the GPU row
                        // even in the direct-play branch; the non-null assertion holds because
                        // isEmpty already ruled out null.
                        if (TextUtils.isEmpty(video?.selectedGpu)) {
                            mBinding.tvTranscodeGpu.visibility = View.GONE
                        } else {
                            mBinding.tvTranscodeGpu.visibility = View.VISIBLE
                            mBinding.tvTranscodeGpu.text =
                                ResourceHelper.formatString(R.string.transcode_title_gpu, video?.selectedGpu!!)
                        }

                        // Decode and encode texts are always rewritten, even when their rows are
                        // hidden.
                        mBinding.tvTranscodeDecode.text =
                            ResourceHelper.formatString(R.string.transcode_title_decode, transcodedModel.decodeStr)
                        mBinding.tvTranscodeEncode.text =
                            ResourceHelper.formatString(R.string.transcode_title_encode, transcodedModel.getencodeStr())
                    }
                }
                // Each TranscodeState restarts the hide countdown, and the timer is created on
                // first use.
                autoHideTimer?.run {
                    cancel()
                    start()
                } ?: let{
                    autoHideTimer = AutoHideTimer(this).also { it.start() }
                }
            }
            is PlayerState.ResetAudioState -> {
                setAudioInfo(videoState.audioStream)
            }
            is PlayerState.OpenPlayDetailState -> {
                // Opening requests transcode info and restarts the hide countdown; closing only
                // stops it, leaving the displayed text as it is.
                if (videoState.isOpen) {
                    viewModel?.dispatchIntent(VideoEvent.Transcode)
                    autoHideTimer?.run {
                        cancel()
                        start()
                    } ?: let{
                        autoHideTimer = AutoHideTimer(this).also { it.start() }
                    }
                } else {
                    autoHideTimer?.cancel()
                }
            }
            is PlayerState.OrientationState -> {
                isPortrait = videoState.isPortrait
                // Portrait wraps the flow after 7 elements and landscape after 5; the layout is
                // then recomputed for the new orientation.
                mBinding.tvPlayInfoFlow.setMaxElementsWrap(if (isPortrait) 7 else 5)
                updateLayoutParams()
            }
            else -> {}
        }
    }

    /**
     * Fills file size, video and audio rows for a local file from player metadata, at most until
     * both streams have been seen, and writes the player bitrate into the given model when one is
     * passed.
     */
    fun updateFileMediaInfo(transcodedModel: TranscodeModel?) {
        if (!isAudioInfoLoaded) {
            val media = trimVideo?.ijkVideoView?.mediaPlayer?.mediaInfo

            media?.mMeta?.let { mMeta ->

                dataController.platformParam?.getCurVideoFile()?.run {
                    setFileSize(size)
                    if (mMeta.mVideoStream != null) {

                        transcodedModel?.bitrate = mMeta.mBitrate
                        setVideoInfo(
                            VideoStream(
                                wrapper = File(savePath ?: name ?: "").extension,
                                bps = mMeta.mBitrate.toString(),
                                avgFrameRate = mMeta.mVideoStream?.getFpsInline(),
                                codecName = mMeta.mVideoStream?.mCodecName,
                                height = mMeta.mVideoStream?.mHeight,
                                width = mMeta.mVideoStream?.mWidth,
                            )
                        )
                    }

                    mMeta.mAudioStream?.run {
                        setAudioInfo(
                            AudioStream(
                                codecName = mCodecName,
                                channels = mChannelLayout.countOneBits(),
                                sampleRate = mSampleRate.toString(),
                                bps = mBitrate.toString()
                            )
                        )
                    }
                    // Requires both audio and video streams, so a file lacking either is re-read
                    // on every later call.
                    isAudioInfoLoaded = mMeta.mAudioStream != null && mMeta.mVideoStream != null
                }
            }

        }
    }

    /**
     * Fills rows from controller stream info and clears the player-metadata cache, so the next
     * TranscodeState reads the player again for the new stream.
     */
    fun updatePlayInfo(playInfo: PlayerState.PlayInfoState) {
        val md = playInfo.playInfo
        val mediaStreamInfo = playInfo.streamInfo
        setFileSize(mediaStreamInfo?.fileStream?.size)
        // In transcode mode the audio rows are left to the player-metadata path; otherwise the
        // audio stream matching both the played audio guid and media guid is shown, and none found
        // leaves them unchanged.
        if (!dataController.transcodeEnabled) {
            val audio = mediaStreamInfo?.audioStreams?.firstOrNull {
                (it.guid == md?.audioGuid && it.mediaGuid == md?.mediaGuid)
            }
            setAudioInfo(audio)
        }
        setVideoInfo(mediaStreamInfo?.videoStream)
        lastBitrate = 0L
        isAudioInfoLoaded = false
    }

    /**
     * Sizes and places the panel from screen size, orientation and isWideLayout; views without
     * margin layout params are left untouched.
     */
    fun updateLayoutParams() {
        (layoutParams as? MarginLayoutParams)?.let {
            val widths = ScreenUtils.getScreenSize(context)
            // Takes the smaller of the first two screen dimensions, so the result does not depend
            // on orientation.
            var minWidth = widths[0]
            for (i in 0..1) {
                minWidth = min(minWidth, widths[i])
            }
            // Converts pixels to dp with rounding, for example 1080 px at density 2.75 gives 393
            // dp, which is below the 600 dp threshold.
            val widthDp = (minWidth / context.resources.displayMetrics.density + 0.5f).toInt()
            // At 600 dp or more the panel floats at a fixed offset with content height, whatever
            // the orientation.
            if (widthDp >= 600) {
                if (isWideLayout) {
                    it.width = DensityUtil.dp2px(context, 490f)
                } else {
                    it.width = DensityUtil.dp2px(context, 359f)
                }

                it.leftMargin = DensityUtil.dp2px(context, 32f)
                it.topMargin = DensityUtil.dp2px(context, 70f)
                it.height = LayoutParams.WRAP_CONTENT
            } else if (isPortrait) {
                it.width = LayoutParams.MATCH_PARENT
                it.height = LayoutParams.WRAP_CONTENT
                it.leftMargin = DensityUtil.dp2px(context, 8f)
                it.topMargin = DensityUtil.dp2px(context, 104f)
            } else {
                it.leftMargin = DensityUtil.dp2px(context, 72f)
                it.bottomMargin = DensityUtil.dp2px(context, 25f)
                it.topMargin = DensityUtil.dp2px(context, 25f)

                it.width = if (isWideLayout) {
                    DensityUtil.dp2px(context, 490f)
                } else {
                    DensityUtil.dp2px(context, 359f)
                }
                it.height = LayoutParams.MATCH_PARENT
            }
            // Assigning layoutParams again makes the view apply the changed size and margins.
            layoutParams = it
        }
    }

    /**
     * Stops the countdown and drops the timer, so a later restart creates a new one bound to this
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoHideTimer?.cancel()
        autoHideTimer = null
    }

    /**
     * Close hides this view without cancelling the timer; orientation and flow wrap are set here
     * so the first layout matches before any OrientationState arrives.
     */
    override fun onEvent() {
        mBinding.tvClose.setOnClickListener { visibility = View.GONE }

        isPortrait = VideoUtil.isPortrait(context)
        mBinding.tvPlayInfoFlow.setMaxElementsWrap(if (isPortrait) 7 else 5)
    }
}
