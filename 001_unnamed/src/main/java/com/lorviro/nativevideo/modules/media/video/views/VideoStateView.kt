/*
 * Draws the status overlays on top of the video player: loading, the error panel, the
 * mobile-network warning and the other-error panel, plus a back icon. showOnly is the hub every
 * state method goes through; it hides all five children and then reveals the one asked for.
 * showError picks the message, button labels and extra button for each error code, and records
 * lastError and isLineSwitch. retry reads those two fields later to decide whether to open the
 * line dialog, fall back to original quality, open the resolution dialog or request play info
 * again. onEvent wires the click listeners and routes the buffering callback into onBuffering.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.welririx.libstyle.R as StyleR
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewVideoStateBinding
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.R as PlayerR
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.util.NetworkUtil
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.VideoUtil

import unnamed.CloseClickListener
import unnamed.BackClickListener
import unnamed.CloudStorageUtil
import unnamed.DispatchClickListener
import unnamed.ErrorRetryClickListener
import unnamed.ErrorCodeFormatter
import unnamed.NetworkConfig
import unnamed.OtherBackListener
import unnamed.RetryListener
import unnamed.ResourceHelper
import unnamed.FlutterNavigatorHolder
import unnamed.MediaSettingsCallback
import unnamed.StringChecks
import unnamed.formatFileSize

class VideoStateView(
    context: Context,
    attrs: AttributeSet?
) : VideoConstraintViewLifecycle(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's children are added into this view
     * at construction.
     */
    val mBinding: ViewVideoStateBinding = ViewVideoStateBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Written only at the end of showError, on both the no-retry path and the normal path. It is
     * not cleared when the panel hides, and retry matches its type against FALLBACK_ERROR_TYPES
     * and TRIM_ERROR_GPU_UNSUPPORT_QUALITY.
     */
    var lastError: VideoError? = null
    /**
     * Reset to false on every showError and set to true only when the IPTV branch relabels the
     * retry button as a line switch. While it is true, retry opens the line dialog and does
     * nothing else.
     */
    private var isLineSwitch = false

    // 网络断开回调：(错误码, 提示文案)
    var disConnectListener: ((Int, String) -> Unit)? = null

    /**
     * The set is shared by every instance and exposed as a static field. retry uses it only
     * together with fallbackToOriginal being true and the current quality not being original.
     */
    companion object {
        // 非原画播放时，这些错误可回退到原画重试
        @JvmField
        val FALLBACK_ERROR_TYPES: Set<VideoErrorType> = setOf(
            VideoErrorType.TRIM_ERROR_GPU_BUSY,
            VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR,
            VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT,
            VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_PATH_NOT_EXIT,
            VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_NOT_ENOUGH_SPACE
        )
    }

    /**
     * Hides the back icon together with the four panels, so a caller that still wants the back
     * icon must show it again afterwards. Passing null hides everything. The buttons inside the
     * error panel keep their own visibility.
     */
    fun showOnly(view: View?) {
        mBinding.ivBack.visibility = View.GONE
        mBinding.llError.visibility = View.GONE
        mBinding.llWifi.visibility = View.GONE
        mBinding.llOtherError.visibility = View.GONE
        mBinding.llLoading.visibility = View.GONE
        view?.visibility = View.VISIBLE
    }

    /**
     * Makes the first occurrence of linkText a borderless, brand-coloured link and colours the
     * text on each side with color_A0AEC0. For text "abc Settings" and linkText "Settings",
     * startIndex is 4, the link covers 4..12, the grey spans cover 0..4 and an empty 12..12.
     */
    fun showAdminLinkError(code: Int?, text: String, linkText: String) {
        val spannableString = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A landscape screen is toggled before navigating. The callback receives this view
                // and the error code. When no navigator is held, the safe call skips navigation.
                if (!VideoUtil.isPortrait(context)) {
                    videoActivity?.let { VideoUtil.toggleScreenOrientation(it) }
                }
                val video = NavFlutterParams("/mediaSystemSettingPage")
                val callback = MediaSettingsCallback(this@VideoStateView, code)
                FlutterNavigatorHolder.navigator?.navigate(video, callback)
            }

            // Runs on every redraw of the span, so the colour and the removed underline hold
            // whenever the text is re-rendered.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ResourceHelper.getColor(StyleR.color.fn_text_brand)
            }
        }
        val startIndex = text.indexOf(linkText)
        spannableString.setSpan(clickableSpan, startIndex, startIndex + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(R.color.color_A0AEC0)),
            0,
            startIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(R.color.color_A0AEC0)),
            startIndex + linkText.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 启用链接点击
        mBinding.tvError.setMovementMethod(LinkMovementMethod.getInstance())
        // 禁用点击时的背景高亮（透明色）
        mBinding.tvError.highlightColor = ResourceHelper.getColor(R.color.transparent)
        // Setting the text comes last, after the movement method. Without LinkMovementMethod the
        // ClickableSpan would not get touches.
        mBinding.tvError.text = spannableString
    }

    /**
     * 顶部留出状态栏高度的边距
     */
    override fun onAttachedToWindow() {
        // The cast assumes the parent lays this view out with ConstraintLayout params. Reassigning
        // layoutParams requests a new layout so the margin takes effect. Nothing changes when
        // videoActivity is null.
        super.onAttachedToWindow()
        videoActivity?.let { activity ->
            val lp = this.layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(0, VideoUtil.getStatusBarHeight(activity), 0, 0)
            this.layoutParams = lp
        }
    }

    /**
     * 监听事件
     */
    override fun onEvent() {
        super.onEvent()
        // Each listener is built with this view, and the two numeric arguments are passed through
        // as they stand.
        mBinding.ivBack.setOnClickListener(CloseClickListener(this));
        mBinding.tvBack.setOnClickListener(BackClickListener(this))
        mBinding.tvOtherBack.setOnClickListener(OtherBackListener(this, 1))
        mBinding.tvRetry.setOnClickListener(RetryListener(this, 1))
        // Buffering changes from the state controller go straight to onBuffering, which decides
        // between loading, hidden and a disconnect report.
        trimVideo?.videoStateController?.setOnBuffering { isShow ->
            onBuffering(isShow)
        }
    }

    /**
     * 显示错误
     */
    fun showError(error: VideoError?, canRetry: Boolean) {
        // Playback is paused first. The next lines reset what earlier calls may have changed,
        // because the same view shows many errors in turn: the extended button, the back text, the
        // retry label and the line-switch flag.
        trimVideo?.videoController?.onPause()
        mBinding.tvExtended.visibility = View.GONE
        mBinding.tvBack.visibility = View.VISIBLE
        mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry)
        isLineSwitch = false
        if (canRetry) {
            mBinding.tvRetry.visibility = View.VISIBLE
        } else {
            mBinding.tvRetry.visibility = View.GONE
        }
        // Read once and reused for the image, the fallback text and the IPTV branch guard.
        val isNetworkConnected = NetworkUtil.isNetworkConnected(context)
        mBinding.llErrorImg.setImageResource(
            if (isNetworkConnected) {
                R.drawable.player_error_img
            } else {
                R.drawable.player_no_network
            }
        )
        val playCode = error?.code
        // Message priority is the error's own msg, then the formatted code, then a generic play or
        // network text. The code-specific branches below may overwrite it.
        if (!StringChecks.isEmpty(error?.msg)) {
            mBinding.tvError.text = error?.msg
        } else if (!StringChecks.isEmpty(ErrorCodeFormatter.format(error?.code, ""))) {
            mBinding.tvError.text = ErrorCodeFormatter.format(error?.code, "")
        } else {
            if (isNetworkConnected) {
                //播放错误
                mBinding.tvError.text = ResourceHelper.getString(R.string.play_error)
            } else {
                //网络连接错误
                mBinding.tvError.text = ResourceHelper.getString(R.string.http_error)
            }
        }
        // Without retry the code-specific branches are skipped entirely. The panel is shown with
        // both back controls, and the error is still recorded for retry.
        if (!canRetry) {
            showOnly(mBinding.llError)
            mBinding.tvBack.visibility = View.VISIBLE
            mBinding.ivBack.visibility = View.VISIBLE
            lastError = error
            return
        }
        // IPTV handling applies only while online. Offline IPTV errors fall through to the
        // ordinary code checks below.
        if (dataController.isIptv() && isNetworkConnected) {
            // 这些错误重试无意义，不显示重试按钮
            val nonRetryErrors = setOf(
                VideoErrorType.TRIM_ERROR_INVALID_PARAM.code,
                VideoErrorType.TRIM_ERROR_PARAM_ERROR.code,
                VideoErrorType.HTTP_ERROR_LINK_INVALID.code,
                VideoErrorType.MEDIA_ERROR_MALFORMED.code,
                VideoErrorType.MEDIA_ERROR_UNSUPPORTED.code,
                VideoErrorType.TRIM_ERROR_PERMISSION_ERROR.code,
                VideoErrorType.TRIM_ERROR_AUTH_PERMISSION_ERROR.code,
                VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code,
                VideoErrorType.TRIM_ERROR_NOT_FOUND_ERROR.code,
                VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST.code,
                VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST_DEL.code,
            )
            // For example, MEDIA_ERROR_MALFORMED gives canRetryLine false, so retry is hidden and
            // the format-unsupported text is shown. An unlisted code with two non-blank playlist
            // paths keeps retry, relabels it as a line switch and sets isLineSwitch.
            val canRetryLine = canRetry && playCode !in nonRetryErrors
            // IPTV 换线：有多条线路时提供「换线」按钮
            val showLineSwitch = canRetryLine && hasMultipleFiles()

            // TRIM_ERROR_PERMISSION_ERROR is in the no-retry set but not among these cases, so it
            // gets the text from the else branch.
            mBinding.tvError.text = when (playCode) {
                VideoErrorType.TRIM_ERROR_INVALID_PARAM.code,
                VideoErrorType.TRIM_ERROR_PARAM_ERROR.code,
                VideoErrorType.HTTP_ERROR_LINK_INVALID.code,
                VideoErrorType.MEDIA_ERROR_MALFORMED.code,
                VideoErrorType.MEDIA_ERROR_UNSUPPORTED.code -> ResourceHelper.getString(R.string.iptv_channel_format_unsupported)
                VideoErrorType.TRIM_ERROR_AUTH_PERMISSION_ERROR.code,
                VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code -> ResourceHelper.getString(R.string.iptv_channel_no_permission)
                VideoErrorType.TRIM_ERROR_NOT_FOUND_ERROR.code,
                VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST.code,
                VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST_DEL.code -> ResourceHelper.getString(R.string.iptv_channel_not_found)
                else -> if (hasMultipleFiles()) ResourceHelper.getString(R.string.iptv_selected_line_unavailable)
                else ResourceHelper.getString(R.string.iptv_channel_unavailable)
            }
            mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry)
            mBinding.tvRetry.visibility = if (canRetryLine) View.VISIBLE else View.GONE
            // 多线路源：替换重试按钮为「换线」
            if (showLineSwitch) {
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.iptv_line_switch)
                isLineSwitch = true
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code) {
            mBinding.tvError.text = ResourceHelper.getString(R.string.cloud_strm_play_no_per)
            mBinding.tvRetry.visibility = View.GONE
        } else if (dataController.isCloudPlay) {
            val cloudName = ResourceHelper.getString(dataController.mediaStreamInfo?.cloudStorageInfo?.cloudNameRes ?: R.string.cloud_unknown)
            val code = error?.code ?: VideoErrorType.MEDIA_ERROR_UNKNOWN.code
            val isStrmOrPt = dataController.mediaStreamInfo?.cloudStorageInfo?.isStrmType == true
            val cloudDirectPlayError = if (dataController.qualityList.size > 1 && !isStrmOrPt) {
                R.string.cloud_direct_play_error_2
            } else {
                R.string.cloud_direct_play_error
            }
            mBinding.tvError.text = ResourceHelper.getFormattedString(cloudDirectPlayError, cloudName, code.toString())
            if (!isStrmOrPt) {
                mBinding.tvRetry.text = ResourceHelper.getString(PlayerR.string.retry_other_play)
                showExtendedButton(R.string.nas_proxy_play) {
                    retry(false)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_GPU_BUSY.code) {
            // When playback is already original quality, falling back gains nothing, so a plain
            // retry is offered. Otherwise the retry label offers original playback.
            if (VideoDataController.getInstance().isOriginal()) {
                mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_transcode_error)
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry)
            } else {
                mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_gpu_busy)
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry_orignal_play)
            }
            if (isCloudMedia()) {
                // Like the other GPU branches, this extended button calls retry(true), so the
                // original-quality fallback in retry() can apply.
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR.code) {
            // Same pattern as the GPU-busy branch: the original-quality check decides between a
            // plain retry and the original-playback label.
            if (VideoDataController.getInstance().isOriginal()) {
                mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_transcode_error)
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry)
            } else {
                mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_gpu_transcode_error)
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry_orignal_play)
            }
            if (isCloudMedia()) {
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_GPU_BUSY_UNABLE_FALLBACK.code) {
            // Fallback is ruled out here, so the retry button is hidden and only cloud media gets
            // a way forward, through the extended button.
            mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_gpu_busy_unable_fallback)
            mBinding.tvRetry.visibility = View.GONE
            if (isCloudMedia()) {
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR_UNABLE_FALLBACK.code) {
            mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_transcode_error)
            mBinding.tvRetry.visibility = View.GONE
            if (isCloudMedia()) {
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT.code) {
            mBinding.tvError.text = ResourceHelper.getString(PlayerR.string.trim_error_gpu_unsupport)
            mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry_orignal_play)
            // With debugEnabled the message is replaced by a text whose link opens the media
            // settings page, carrying this error code.
            if (NetworkConfig.debugEnabled) {
                val textAll = ResourceHelper.getString(PlayerR.string.trim_error_gpu_unsupport_admin)
                val linkText = ResourceHelper.getString(PlayerR.string.trim_error_gpu_unsupport_admin_link)
                showAdminLinkError(error?.code, textAll, linkText)
            }
            if (isCloudMedia()) {
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code) {
            // The message set above is kept. retry later treats this type as a request for the
            // resolution dialog.
            mBinding.tvRetry.text = ResourceHelper.getString(PlayerR.string.retry_other_play)
            if (isCloudMedia()) {
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_PATH_NOT_EXIT.code) {
            // When tone mapping is needed the retry button is hidden. Otherwise retry is forced
            // visible with the original-playback label, even if canRetry had hidden it earlier.
            if (dataController.needsToneMapping()) {
                mBinding.tvRetry.visibility = View.GONE
            } else {
                mBinding.tvRetry.visibility = View.VISIBLE
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry_orignal_play)
            }
            if (NetworkConfig.debugEnabled) {
                val textAll = ResourceHelper.getString(PlayerR.string.trim_error_path_not_exit_admin)
                val linkText = ResourceHelper.getString(PlayerR.string.trim_error_gpu_unsupport_admin_link)
                showAdminLinkError(error?.code, textAll, linkText)
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_NOT_ENOUGH_SPACE.code) {
            // Same tone-mapping rule as the path-not-exist branch, without the debug link.
            if (dataController.needsToneMapping()) {
                mBinding.tvRetry.visibility = View.GONE
            } else {
                mBinding.tvRetry.visibility = View.VISIBLE
                mBinding.tvRetry.text = ResourceHelper.getString(R.string.retry_orignal_play)
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_SYSTEM_INTERNAL_ERROR.code) {
            // The message from above is kept, and only cloud media gains the direct-play button.
            if (isCloudMedia()) {
                showExtendedButton(R.string.cloud_direct_play) {
                    retry(true)
                }
            }
        } else if (error?.code == VideoErrorType.TRIM_ERROR_NOT_FOUND_ERROR.code) {
            mBinding.tvRetry.visibility = View.GONE
        }

        // Every retryable path ends here with the error panel shown.
        showOnly(mBinding.llError)

        // The extended button replaces the back text. It takes the solid brand style when it is
        // the only action (retry hidden) and the default style when retry is also shown.
        if (mBinding.tvExtended.visibility == View.VISIBLE) {
            mBinding.tvBack.visibility = View.GONE
            if (mBinding.tvRetry.visibility == View.GONE) {
                mBinding.tvExtended.background = NetworkConfig.getApplication().getDrawable(R.drawable.shape_fn_bg_brand_solid8)
            } else {
                mBinding.tvExtended.background = NetworkConfig.getApplication().getDrawable(R.drawable.shape_video_btn_default)
            }
        }
        mBinding.ivBack.visibility = View.VISIBLE
        lastError = error
    }

    /**
     * 检查播放列表是否包含多个文件（用于换线按钮显示条件）
     */
    fun hasMultipleFiles(): Boolean {
        // Counts only entries whose path is not blank. Three entries with one blank path give 2,
        // which returns true.
        return dataController.playlistCache.count { !it.path.isNullOrBlank() } >= 2
    }

    fun isCloudMedia(): Boolean {
        return CloudStorageUtil.isCloudStorage(dataController.mediaStreamInfo)
    }

    /**
     * 暂停时隐藏 loading，播放中仍在缓冲时显示 loading
     */
    fun onPlayStateChanged(state: VideoPlayState) {
        // A playing state shows loading only while the controller still reports buffering, and
        // that hides the back icon through showOnly. States other than paused and playing leave
        // the view as it is.
        when (state) {
            VideoPlayState.STATE_PAUSED -> {
                hideLoading()
            }
            VideoPlayState.STATE_PLAYING -> {
                if (trimVideo?.videoStateController?.isBuffering() == true) {
                    showOnly(mBinding.llLoading)
                }
            }
            else -> {}
        }
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        // Only the loading panel is touched, so an error or warning on screen stays visible.
        mBinding.llLoading.visibility = View.GONE
    }

    /**
     * 显示加载
     */
    fun showLoadingWithBack() {
        // showOnly reveals the back icon, then loading is added, so both end up visible together.
        showOnly(mBinding.ivBack)
        mBinding.llLoading.visibility = View.VISIBLE
    }

    /**
     * 显示额外的重试方法
     */
    fun showExtendedButton(textId: Int, onClick: () -> Unit) {
        // Each call replaces the previous listener and text, so only the latest action stays
        // wired.
        mBinding.tvExtended.visibility = View.VISIBLE
        mBinding.tvExtended.text = ResourceHelper.getString(textId)
        mBinding.tvExtended.setOnClickListener(ErrorRetryClickListener(onClick))
    }

    /**
     * 隐藏返回按钮
     */
    fun hideBackButton() {
        mBinding.ivBack.visibility = View.GONE
    }

    /**
     * 显示返回按钮
     */
    fun showBackButton() {
        // Every panel is hidden as well, and only the back icon remains.
        showOnly(mBinding.ivBack)
    }

    /**
     * 显示移动网络的提示
     */
    fun setMobileNetwork(listener: View.OnClickListener) {
        // The warning text is the tip in white, a space, then the estimated data size in the brand
        // colour.
        showOnly(mBinding.llWifi)
        mBinding.ivBack.visibility = View.VISIBLE
        val spannable = SpannableStringBuilder()
        val copyString = SpannableString(ResourceHelper.getString(R.string.wif_tip))
        copyString.setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(StyleR.color.fn_text_white)),
            0,
            copyString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(copyString)
        spannable.append(" ")

        // 用剩余时长（duration - currentPosition）估算剩余流量
        val duration = trimVideo?.seekController?.duration ?: 0
        val position = trimVideo?.seekController?.currentPosition ?: 0
        // A missing seek controller makes both values 0, and a null bitrate counts as 0. For
        // example, duration 100, position 40 and bitrate 800 give 60 * 800 / 8 = 6000, which is
        // passed to formatFileSize.
        val size = formatFileSize((duration - position) * (VideoDataController.getInstance().bitrate ?: 0L) / 8)
        val str = SpannableString(size)
        str.setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(StyleR.color.fn_text_brand)),
            0,
            size.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(str)
        mBinding.tvWifi.text = spannable
        // The caller's listener is handed to DispatchClickListener together with this view.
        mBinding.tvWifiBack.setOnClickListener(DispatchClickListener(1, this, listener))
    }

    /**
     * 对网络播放的处理方式
     */
    fun onBuffering(buffering: Boolean) {
        //移动网络提示显示时不处理
        if (mBinding.llWifi.visibility == View.VISIBLE) {
            // Buffering events are ignored while the mobile-network warning is up, so they cannot
            // hide it, and also while playback is paused.
            return
        }

        if (trimVideo?.isPaused == true) {
            return
        }
        //在没有网络、并且不是在线媒体的情况、不是本地视频的时候显示网络的错误
        if (!NetworkUtil.isNetworkConnected(context) && !dataController.isOnlineMedia()
            && dataController.currentQuality?.isLocal == false
        ) {
            // 交给上层处理网络断开
            disConnectListener?.invoke(-1, ResourceHelper.getString(R.string.http_error))
            return
        }

        // When buffering ends, everything is hidden, including the back icon.
        if (buffering) {
            //流缓冲
            showOnly(mBinding.llLoading)
        } else {
            showOnly(null)
        }
    }

    /**
     * 网络播放点击继续播放的时候
     */
    fun retry(fallbackToOriginal: Boolean) {
        // The checks run in order: line switch first, then online media replays the current file,
        // then a guid is required. With a null guid the method does nothing.
        if (isLineSwitch) {
            viewModel?.dispatchIntent(VideoEvent.OpenIptvLineDialog)
            return
        }
        val instance = VideoDataController.getInstance()
        if (dataController.isOnlineMedia()) {
            val currentFile = dataController.getCurrentVideoFile()
            currentFile?.url = ""
            viewModel?.dispatchIntent(VideoEvent.PlayNoMovieVideo(currentFile))
            return
        }
        val id = instance.guid
        if (id != null) {
            // 转码出错且当前不是原画时，回退到原画重新播放
            if (fallbackToOriginal && lastError?.videoErrorType() in FALLBACK_ERROR_TYPES && !instance.isOriginal()) {
                showOnly(mBinding.llLoading)
                viewModel?.dispatchIntent(VideoEvent.ResetResolution(PlayQualityModel(), true))
            } else if (lastError?.videoErrorType() == VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY || (dataController.isCloudPlay && dataController.mediaStreamInfo?.cloudStorageInfo?.isStrmType == false)) {
                //选择其他清晰度
                viewModel?.dispatchIntent(VideoEvent.OpenResolutionDialog)
            } else {
                // Otherwise the controller restarts and play info is requested again with the ids
                // held by the shared VideoDataController.
                showOnly(mBinding.llLoading)
                trimVideo?.videoController?.onStart()
                // 转码也获取路径继续播放
                viewModel?.dispatchIntent(
                    VideoEvent.PlayInfo(
                        id,
                        instance.mediaGuid,
                        instance.videoGuid,
                        instance.audioGuid,
                        instance.subtitleGuid,
                    )
                )
            }
        }
    }

    // The player screen's names for the states of this view
    fun showLoading() = showOnly(mBinding.llLoading)

    /** Hides every state (keeping [keep] shown, if given). */
    fun hideState(keep: View?) = showOnly(keep)

    /** Nothing to play: the other-error panel with the way back. */
    fun showEmpty() {
        showOnly(mBinding.llOtherError)
        mBinding.ivBack.visibility = View.VISIBLE
    }

    /**
     * Only the loading panel is hidden on completion. Any visible error stays up.
     */
    fun onPlayCompleted() = hideLoading()

    /** With the bars shown, the top bar's back button serves, unless an error is showing. */
    fun onBarsShown() {
        // Only the two error panels are checked, so the back icon is also hidden while the
        // mobile-network warning shows.
        if (mBinding.llError.visibility != View.VISIBLE && mBinding.llOtherError.visibility != View.VISIBLE) {
            mBinding.ivBack.visibility = View.GONE
        }
    }

    /**
     * Same handling as onPlayStateChanged, under the name the player screen uses.
     */
    fun updateState(state: VideoPlayState) = onPlayStateChanged(state)
}
