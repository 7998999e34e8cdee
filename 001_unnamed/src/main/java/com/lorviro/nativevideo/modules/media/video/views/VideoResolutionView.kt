/*
 * Shows the current playback quality as text and keeps the quality picker dialog in step with
 * player state. Quality lists arrive through onVideoStateChanged. updateQualities rebuilds them
 * into three lists: every quality, auto plus one best entry per resolution, and the first entry
 * per resolution. These lists reach the dialog when showDialog opens it, or at once if it is
 * already showing. bindActivity must run first, since the dialog stays null until then and every
 * dialog call is skipped. applyQuality updates the label and, while casting, pushes the chosen
 * quality to the cast device; showSwitchTip confirms a user switch and asks the view model to
 * apply it.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.CastDeviceType
import unnamed.CloudStorageUtil
import unnamed.MiraCastManager
import unnamed.PlaybackHelper
import unnamed.ResolutionAdapter
import unnamed.ResolutionChangeCallback
import unnamed.ResolutionDialog
import unnamed.ResolutionSelectAction
import unnamed.SpanUtils
import unnamed.ToastUtils
import unnamed.VideoResolutionAdapter
import unnamed.VideoResolutionCustomAdapter
import unnamed.annString
import unnamed.formatBitrate
import unnamed.resString

class VideoResolutionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : VideoTextViewLifecycle(context, attrs) {
    /**
     * Every quality as last received, in order, with only the first marked selected.
     */
    @JvmField val qualityList = arrayListOf<PlayQualityModel>()
    /**
     * Holds the auto entry when it is enabled, then one entry per resolution, the one with the
     * highest bitrate.
     */
    @JvmField val displayList = arrayListOf<PlayQualityModel>()
    /**
     * Null until bindActivity; every use is null-safe, so calls before binding only change the
     * local lists.
     */
    @JvmField var dialog: ResolutionDialog? = null
    /**
     * Holds the first quality seen for each resolution. It is replaced with a new list on each
     * update rather than changed in place, so a reference taken earlier keeps the old contents.
     */
    @JvmField var uniqueList = arrayListOf<PlayQualityModel>()

    /**
     * Current values come from the shared VideoDataController singleton; showSwitchTip compares a
     * picked quality against them and setData receives them to mark the current choice.
     */
    fun getBitrate(): Long? = VideoDataController.instance.bitrate
    fun getResolution(): String? = VideoDataController.instance.resolution

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        // The dialog and its three adapters are created once per bound activity with empty
        // selections; real data only reaches them through setData.
        dialog = ResolutionDialog(activity).apply {
            bindActivity(activity)
            resolutionAdapter = VideoResolutionAdapter(0).apply {
                selectedResolution = ""
                selectedBitrate = 0L
            }
            customAdapter = VideoResolutionCustomAdapter(0).apply {
                selectedResolution = ""
            }
            detailAdapter = ResolutionAdapter(0).apply {
                selectedBitrate = -1L
            }
            qualityList = ArrayList()
        }
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        // The dialog receives every state before this view reacts to it.
        dialog?.onVideoStateChanged(videoState)
        when (videoState) {
            is PlayerState.PlayQualityState -> updateQualities(videoState.playQualities.orEmpty(), hasAuto = true)
            is PlayerState.ResetQualityState -> applyQuality(videoState.playQuality)
            is PlayerState.RestoreDataState -> applyQuality(videoState.playQuality)
            is PlayerState.OpenResolutionDialogState -> showDialog()
            is PlayerState.UpdateResolutionUrlState -> {
                // Copy the refreshed link data onto the stored quality with the same resolution
                videoState.playQualities?.forEach { newQuality ->
                    val existing = qualityList.find { it.resolution == newQuality.resolution }
                    // find returns the first stored quality with that resolution, so only that one
                    // is refreshed; incoming qualities whose resolution is not stored are dropped.
                    existing?.apply {
                        directLinkFetchedAt = newQuality.directLinkFetchedAt
                        expiredAt = newQuality.expiredAt
                        url = newQuality.url
                    }
                }
            }
            else -> Unit
        }
    }

    fun getAutoTranscoding(): Boolean? = VideoDataController.instance.isAutoTranscoding

    fun getCustom(): Boolean? = VideoDataController.instance.isCustom


    fun updateQualities(
        list: List<PlayQualityModel>,
        hasAuto: Boolean
    ) {
        // Both lists are emptied first, so an empty input (including a null list turned empty by
        // orEmpty) leaves nothing to show.
        qualityList.clear()
        displayList.clear()

        list.forEachIndexed { index, playQualityModel ->
            if (index == 0) {
                qualityList.add(playQualityModel.copy(isSelected = true))
            } else {
                qualityList.add(playQualityModel)
            }
        }

        // mutableMapOf keeps insertion order, so the auto entry stays first and each resolution
        // keeps the position of its first appearance, even when a later quality with a higher
        // bitrate replaces it.
        val map0 = mutableMapOf<String, PlayQualityModel>()

        qualityList.forEach {
            // This branch runs only for the first quality, and only when auto is wanted and
            // transcoding is allowed; otherwise the first quality goes through the normal branch
            // and no auto entry is added.
            if (map0.isEmpty() && hasAuto && !dataController.transcodeDisabled) {
                // The first entry is the "auto" option, followed by the first quality marked as selected
                val item0 = PlayQualityModel(
                    resolution = context.getString(R.string.auto),
                    isCustom = false,
                    isAuto = true
                )
                // Null resolutions are keyed as the empty string.
                map0[item0.resolution ?: ""] = item0

                map0[it.resolution ?: ""] =
                    it.copy(isCustom = false, isSelected = true)
            } else {
                // Per resolution keep only the quality with the highest bitrate
                if (map0.containsKey(it.resolution)) {
                    val existingItem = map0[it.resolution]
                    // Missing bitrates count as 0 and ties keep the earlier entry. Example: 1080p
                    // at 8M, then 1080p at 4M (skipped), 720p at 3M (added), 1080p at 10M
                    // (replaces) gives auto, 1080p 10M, 720p 3M.
                    if ((it.bitrate ?: 0L) <= (existingItem?.bitrate ?: 0L)) {
                        return@forEach
                    }
                }
                map0[it.resolution ?: ""] = it.copy(isCustom = false)
            }
        }

        val filteredMap0 = map0.values
        displayList.addAll(filteredMap0)

        // uniqueList = the first quality of each resolution
        val uniqueResolutions = mutableSetOf<String?>()
        // Set.add returns false for a resolution already seen, so the filter keeps only the first
        // quality of each resolution, including the selected copy at index 0.
        uniqueList = qualityList.filter { quality ->
            uniqueResolutions.add(quality.resolution)
        }.toCollection(arrayListOf())
        // An open dialog is refreshed at once; a closed one gets the data from showDialog when it
        // next opens.
        if (dialog?.isBindingReady == true && dialog?.isShowing == true) {
            dialog?.setData(
                qualityList,
                displayList,
                uniqueList,
                getResolution(),
                getBitrate(),
                getCustom(),
                getAutoTranscoding(),
                dataController.transcodeDisabled
            )
        }
    }

    override fun onEvent() {
        // Tapping the label opens the same picker as OpenResolutionDialogState.
        setOnClickListener {
            showDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    fun applyQuality(playQuality: PlayQualityModel?) {
        val isAuto: Boolean? = playQuality?.isAuto
        val isOriginalQuality: Boolean? = playQuality?.isOriginalQuality
        val isCustom: Boolean = playQuality?.isCustom ?: false

        val title = context.getString(R.string.auto)
        var resolueTitle = playQuality?.resolutionStr

        // Auto shows the auto label with the resolution text on a second line. A non-custom
        // original quality shows a fixed string instead of its resolution. A null quality leaves
        // the text null.
        resolueTitle = if (isAuto == true) {
            "$title\n$resolueTitle"
        } else if (!isCustom && isOriginalQuality == true) {
            context.getString(R.string.animator)
        } else {
            resolueTitle
        }

        text = resolueTitle

        if (playQuality != null) {
            val castDevice = MiraCastManager.getInstance()

            // When not casting, the label change above is the only effect.
            if (castDevice != null && castDevice.isConnected()) {
                if (castDevice.protocol == CastDeviceType.GOOGLE_CAST || CloudStorageUtil.isSyncDevice(
                        castDevice.currentDevice
                    )
                ) {

                    val dlnaXmlParser = MiraCastManager.getInstance()?.dlnaXmlParser

                    if (dlnaXmlParser != null) {
                        val dlnaModel = dlnaXmlParser.dlnaModel

                        // Auto clears bitrate and resolution on the cast media model, while a
                        // fixed quality writes both; either way the update is sent. Without a
                        // parser nothing is sent, but the method still returns.
                        if (playQuality.isAuto) {
                            dlnaModel.media?.bitrate = null
                            dlnaModel.media?.resolution = null
                            dlnaXmlParser.sendUpdate()
                        } else {
                            val bitrate = playQuality.bitrate
                            val resolution = playQuality.resolution
                            dlnaModel.media?.bitrate = bitrate
                            dlnaModel.media?.resolution = resolution
                            dlnaXmlParser.sendUpdate()
                        }
                    }
                    return
                } else {
                    // Other devices get the cast source replayed at the device's current position,
                    // only when the quality is explicitly not original; a null flag skips it.
                    if (isOriginalQuality == false) {
                        PlaybackHelper.getCastSource(trimVideo)?.let { castDevice.play(it, castDevice.currentMedia().positionSec) }
                    }
                }
            }
        }
    }

    fun showSwitchTip(playQuality: PlayQualityModel) {
        val currentResolution = playQuality.resolution
        val currentBitrate = playQuality.bitrate
        val isCustom = playQuality.isCustom
        val isAutoQuality = playQuality.isAuto
        // Any difference in resolution, bitrate, custom flag or auto flag counts as a switch;
        // picking the quality already playing does nothing and leaves the dialog open.
        val hasResolutionChanged = getResolution() != currentResolution || getBitrate() != currentBitrate
        val hasCustomChanged = getCustom() != isCustom
        val hasAutoQualityChanged = getAutoTranscoding() != isAutoQuality
        val hasAnyConfigChanged = hasResolutionChanged || hasCustomChanged || hasAutoQualityChanged
        if (hasAnyConfigChanged) {
            // The bitrate is left out of the tip when transcoding is disabled, leaving a single
            // space.
            val bitrate = if (!dataController.transcodeDisabled) " ${currentBitrate.formatBitrate()} " else " "
            val toBody = R.string.picture_quality.annString((playQuality.resolutionStr ?: "") + bitrate)
            val tip = SpanUtils.buildHighlightTip(
                R.string.switch_to.resString(),
                toBody,
                R.string.definition.resString()
            )
            // The toast, the reset event and the dismissal happen only on a real change, in this
            // order.
            ToastUtils.show(tip)
            viewModel?.dispatch(VideoEvent.ResetResolution(playQuality, false))
            dialog?.dismiss()
        }
    }
    fun showDialog() {
        dialog?.run {
            // The dialog is shown before setData, so data is pushed to a visible dialog. The
            // selection callback is then attached, and media info is synced with
            // ResolutionChangeCallback run when it finishes.
            show()
            // uniqueList is read on each open, so the latest rebuilt list is used.
            val list = uniqueList
            val currentResolution = getResolution()
            val currentBitrate = getBitrate()
            val isCustom = getCustom()
            val autoTranscoding = getAutoTranscoding()
            setData(
                this@VideoResolutionView.qualityList,
                displayList,
                list,
                currentResolution,
                currentBitrate,
                isCustom,
                autoTranscoding,
                dataController.transcodeDisabled
            )

            callback = ResolutionSelectAction(this, this@VideoResolutionView)

            dataController.syncMediaInfo(
                onFinished = ResolutionChangeCallback(this@VideoResolutionView)
            )
        }
    }
}
