/*
 * A cast control panel: bindActivity hooks up the speed, subtitle, audio, resolution and
 * episode-selection child views, and setPlayData and later play-info states fill them.
 * bindActivity also registers the view with the MiraCastManager's dlnaXmlParser, so cast events
 * reach the public select and set methods here. The device and connecting fields decide which
 * controls are enabled, and refreshControlStates recomputes that whenever setConnectDevice or
 * setConnecting changes them. For IPTV playback most controls are hidden and a logo card is shown
 * instead, sized by screen orientation at bind time and again on configuration changes.
 */
package com.lorviro.nativevideo.modules.media.miracast.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.MiracastControlCenterBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.AppLogger
import unnamed.CastDeviceType
import unnamed.DensityUtil
import unnamed.CloudStorageUtil
import unnamed.MediaItemType as MediaType
import unnamed.MiraCastManager
import unnamed.NetworkConfig
import unnamed.application
import unnamed.PlaybackHelper
import unnamed.ResourceHelper
import unnamed.SubtitleStreamAdapter
import unnamed.TrimDevice
import unnamed.toPosterUrl
import unnamed.loadImage
import unnamed.resizeByRatio

class MiraCastControlCenterView(context: Context, attrs: AttributeSet?) :
    VideoConstraintViewLifecycle(context, attrs) {
    /**
     * Bound once in init and used by every method to reach the child controls.
     */
    private val mBinding: MiracastControlCenterBinding

    /**
     * Read by refreshControlStates, where null disables speed, subtitle and audio. Assigning it
     * directly does not refresh the controls, while setConnectDevice does.
     */
    @JvmField
    var device: TrimDevice? = null

    /**
     * While true, refreshControlStates disables every control it manages.
     */
    @JvmField
    var connecting: Boolean = false

    init {
        // attachToRoot is true, so the layout's children become children of this view and bind
        // finds them here.
        mBinding = MiracastControlCenterBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.miracast_control_center, this, true)
        )

        mBinding.speed.setBgColor(R.drawable.miracast_video_adjust_background)
        mBinding.resolution.setBgColor(R.drawable.miracast_video_adjust_background)
        mBinding.subtitle.setBgColor(R.drawable.miracast_video_adjust_background)
        mBinding.audio.setBgColor(R.drawable.miracast_video_adjust_background)
    }

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)

        mBinding.speed.bindActivity(activity)
        mBinding.subtitle.bindActivity(activity)
        mBinding.audio.bindActivity(activity)
        mBinding.tvSelections.bindActivity(activity)

        // Registers this view with the parser through safe calls, so nothing is registered when
        // the manager or parser is null.
        MiraCastManager.getInstance()?.dlnaXmlParser?.controlCenterView = this

        // Three cases: IPTV hides all adjust controls and shows the IPTV block; online or strm
        // media hides only resolution; anything else shows resolution and binds it, the one case
        // where resolution gets the activity.
        if (PlaybackHelper.isIptv()) {
            mBinding.layoutFlow.setVisibility(GONE)
            mBinding.speed.setVisibility(GONE)
            mBinding.resolution.setVisibility(GONE)
            mBinding.subtitle.setVisibility(GONE)
            mBinding.audio.setVisibility(GONE)
            mBinding.layoutMediaInfo.setVisibility(GONE)
            mBinding.layoutIptvInfo.setVisibility(VISIBLE)
            // Sizes the logo card once at bind time, since onConfigurationChanged only reports
            // later rotations.
            adjustLayoutForOrientation(getResources().getConfiguration().orientation)
        } else if (PlaybackHelper.isOnlineMedia() ||
            dataController.mediaStreamInfo?.cloudStorageInfo?.isStrmType == true
        ) {
            mBinding.resolution.setVisibility(GONE)
        } else {
            mBinding.resolution.setVisibility(VISIBLE)
            mBinding.resolution.bindActivity(activity)
        }
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        super.onVideoStateChanged(videoState)
        // Only PlayInfoState is acted on here; other states go no further than super.
        when (videoState) {
            is PlayerState.PlayInfoState -> {
                updatePlayInfo(videoState.playInfo)
            }

            else -> {
            }
        }
    }

    fun selectAudioByGuid(guid: String) {
        val audioView = mBinding.audio
        // Uses the first stream whose guid matches. With no match or no streams, nothing happens.
        audioView.audioStreams?.find { it.guid == guid }?.let {
            audioView.onAudioSelected(it, null)
        }

    }

    fun setAutoPlayEnabled(enabled: Boolean) {
        mBinding.tvSelections.setSelectAutoPlay(enabled)
    }

    fun selectQuality(bitrate: Long?, resolution: String?) {
        val candidates = mBinding.resolution.displayList
        // If bitrate is null and resolution null or empty, the auto entry is chosen. Otherwise
        // both must match exactly, so resolution "1080p" with bitrate null matches only an entry
        // whose bitrate is also null.
        val target = candidates.firstOrNull {
            if (bitrate == null && resolution.isNullOrEmpty()) {
                it.isAuto
            } else {
                it.resolution == resolution && it.bitrate == bitrate
            }
        }
        // With no matching candidate, no switch tip is shown.
        target?.let { mBinding.resolution.showSwitchTip(it) }
    }

    fun selectAudioIndex(index: Int) {
        val audioView = mBinding.audio
        val streams = audioView.audioStreams
        // Matches the stream's own index field and yields a list position. For streams whose
        // indexes are 2 and 5, index 5 gives position 1, and a missing index or null list gives
        // -1.
        val streamIndex = streams?.indexOfFirst { it.index == index } ?: -1
        audioView.audioStreams?.getOrNull(streamIndex)?.let { audioView.onAudioSelected(it, null) }

        // Runs whether or not a matching stream was found in the list.
        PlaybackHelper.applyAudioSelection(
            index,
            VideoDataController.instance.mediaGuid,
            VideoDataController.instance.audioGuid
        )

        val mgr = MiraCastManager.getInstance()
        mgr?.needsMetadata = true

        val dialog = audioView.audioSelectDialog
        if (dialog != null) {
            // The dialog moves its selection only when a stream matched, and is dismissed if it is
            // showing.
            if (streamIndex != -1) {
                dialog.selectStream(streamIndex)
            }
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    fun switchSelectionsByGuid(guid: String) {
        mBinding.tvSelections.switchToGuid(guid)
    }

    fun setSpeed(speed: Double) {
        mBinding.speed.setSpeed(speed.toFloat())
    }

    fun selectSubtitle(subtitleGuid: String, trimId: String) {
        val subtitleView = mBinding.subtitle
        // The chosen guid is stored on playInfo before either branch, so it is kept even when no
        // stream matches.
        dataController.playInfo?.subtitleGuid = subtitleGuid
        val subtitleDialog = subtitleView.subtitlePanel
        // With the subtitle panel visible, its list and adapter are updated in place. Otherwise
        // only the stream flags in mediaStreamInfo change.
        if (subtitleDialog != null && subtitleDialog.isVisible) {
            subtitleDialog.listFragment.run {
                val index = subtitles.indexOfFirst { it.guid == subtitleGuid }
                AppLogger.instance.debug("qwertyu", "selectSubTitle: guid=${subtitleGuid}  index=$index")
                if (index != -1) {
                    val adapter = binding?.rvSubTitleList?.adapter as SubtitleStreamAdapter
                    val selectedPosition = adapter.selectedPosition
                    // Selecting the row that is already selected returns early, so the subtitle is
                    // not applied again and the second log line is skipped.
                    if (index == selectedPosition) {
                        return
                    }
                    // Clears the old flag and sets the new one before applying, then redraws both
                    // rows so the list shows one selection.
                    subtitles[selectedPosition].isSelected = false
                    subtitles[index].isSelected = true
                    applySubtitle(subtitles[index], true)
                    adapter.notifyItemChanged(selectedPosition)
                    adapter.notifyItemChanged(index)
                }
                AppLogger.instance.debug("qwertyu", "selectSubTitle: ${subtitles.filter { it.isSelected == true }}")
            }

        } else {
            dataController.mediaStreamInfo?.subtitleStreams?.forEach {
                // Every stream whose guid differs is cleared, so an unknown guid leaves none
                // selected.
                it.isSelected = it.guid == subtitleGuid
            }
        }
    }

    fun setPlayData(
        episodeList: List<EpisodeItemModel>,
        playQualityList: ArrayList<PlayQualityModel>,
        playInfo: PlayInfoModel?,
        mediaStreamInfo: MediaStreamInfoModel?
    ) {
        // Fills qualities, episodes and audio before updatePlayInfo, which reads
        // dataController.hasEpisodes when deciding on the selections block.
        setPlayQualityList(playQualityList)
        setPlayEpisodeList(episodeList)
        setPlayAudioList(mediaStreamInfo)
        updatePlayInfo(playInfo)
    }

    private fun setPlayAudioList(mediaStreamInfo: MediaStreamInfoModel?) {
        mBinding.audio.setAudioData(mediaStreamInfo)
    }

    private fun setPlayEpisodeList(episodeList: List<EpisodeItemModel>?) {
        // A null list falls back to the controller's episodes. playInfo always comes from the
        // controller, not from the caller.
        mBinding.tvSelections.episodes = episodeList ?: dataController.episodeList
        mBinding.tvSelections.playInfo = dataController.playInfo
        // A tap on the icon is forwarded as a click on the selections view.
        mBinding.ivSelections.setOnClickListener { mBinding.tvSelections.performClick() }
    }

    private fun setPlayQualityList(data: List<PlayQualityModel>?) {
        // Skipped for online media. Null data falls back to the controller's quality list, and the
        // current quality is applied after the list is replaced.
        if (!dataController.isOnlineMedia()) {
            val isCasting = CloudStorageUtil.isSyncDevice(MiraCastManager.getInstance()?.currentDevice)
            mBinding.resolution.updateQualities(data ?: dataController.qualityList, isCasting)
            mBinding.resolution.applyQuality(PlaybackHelper.currentQuality)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updatePlayInfo(playInfo: PlayInfoModel?) {
        // Returns without touching any view when there is no activity or it has been destroyed.
        if (videoActivity == null || videoActivity?.isDestroyed == true) {
            return
        }
        val info = playInfo ?: return
        val item = info.item ?: return
        mBinding.ivCover.loadImage(item.postersImageUrl)
        val cardWidth = mBinding.ivCover.layoutParams.width
        val cardHeight = mBinding.ivCover.layoutParams.height
        // Ratio of the cover's laid-out size; for example a width of 120 and height of 180 give
        // about 0.667, passed with the poster's own size to resizeByRatio.
        val posterRatio = cardWidth.toDouble() / cardHeight
        mBinding.ivCover.resizeByRatio(
            info.item.posterWidth,
            info.item.posterHeight,
            posterRatio
        )
        if (dataController.isIptv()) {
            // Picks the first non-blank of the logo URL, the cover, or the posters run through
            // toPosterUrl; when all are blank the placeholder drawable is set directly.
            val imageUrl = item.logoImageUrl().takeIf { !it.isBlank() }
                ?: item.cover.takeIf { !it.isNullOrBlank() }
                ?: item.posters.takeIf { !it.isNullOrBlank() }?.toPosterUrl()
            if (imageUrl != null) {
                mBinding.ivIptvLogo.loadImage(
                    imageUrl,
                    R.drawable.miracast_iptv_placeholder,
                    R.drawable.miracast_iptv_placeholder,
                    transformation = RoundedCorners(DensityUtil.dpToPx(NetworkConfig.application, 12))
                )
            } else {
                mBinding.ivIptvLogo.setImageResource(R.drawable.miracast_iptv_placeholder)
            }
            // Falls back from title to originalTitle to an empty text.
            mBinding.tvIptvName.text = (item.title ?: item.originalTitle) ?: ""
        } else {
            // parentGuid counts as empty when null, an empty text, an empty map or an empty list
            val parentGuid: Any? = info.parentGuid
            // The selections block is hidden only when the controller has no episodes and
            // parentGuid is empty; otherwise it is shown.
            if (!dataController.hasEpisodes() &&
                (info.parentGuid.isNullOrEmpty() || (parentGuid is Map<*, *> && parentGuid.isEmpty()) || (parentGuid is List<*> && parentGuid.isEmpty()))
            ) {
                mBinding.layoutSelections.visibility = View.GONE

            } else {
                mBinding.layoutSelections.visibility = View.VISIBLE
                if (!dataController.isOnlineMedia()) {
                    if (info.item.type == MediaType.EPISODE.value()) {
                        // Builds the tvTitle, a tab, then the season label. For seasonNumber 2 the
                        // label is which_season formatted with "2"; single-season items or a null
                        // number add nothing.
                        mBinding.tvDramaName.text = "${item.tvTitle}\t" + if (item.isSingleSeasons || item.seasonNumber == null) "" else ResourceHelper.formatString(
                            R.string.which_season, item.seasonNumber.toString()
                        )
                    }
                }
            }
        }
        // Set in both the IPTV and non-IPTV branches.
        mBinding.tvVideoName.text = item.episodeTitleName()

    }

    fun refreshControlStates() {
        val isEnabled = !connecting
        // For a Google Cast device the speed control's text is reset to the plain speed label.
        if (device?.protocol == CastDeviceType.GOOGLE_CAST) {
            mBinding.speed.setText(ResourceHelper.getString(R.string.speed))
        }
        // Selections and resolution depend only on connecting, not on the device.
        mBinding.tvSelections.setEnabled(isEnabled)
        mBinding.ivSelections.setEnabled(isEnabled)
        mBinding.resolution.setEnabled(isEnabled)
        if (connecting || device == null) {
            mBinding.speed.setEnabled(false)
            mBinding.subtitle.setEnabled(false)
            mBinding.audio.setEnabled(false)
        } else {
            // On DLNA the three controls are enabled when CloudStorageUtil.isSyncDevice accepts
            // the device. Every other protocol, including Google Cast, leaves them disabled.
            when (device?.protocol) {
                CastDeviceType.DLNA -> {
                    mBinding.speed.setEnabled(CloudStorageUtil.isSyncDevice(device))
                    mBinding.subtitle.setEnabled(CloudStorageUtil.isSyncDevice(device))
                    mBinding.audio.setEnabled(CloudStorageUtil.isSyncDevice(device))
                }

                else -> {
                    mBinding.speed.setEnabled(false)
                    mBinding.subtitle.setEnabled(false)
                    mBinding.audio.setEnabled(false)

                }
            }
        }
        // Disabled controls get an explanatory toast text. Controls that end up enabled keep
        // whatever toast text they had before.
        if (!mBinding.speed.isEnabled()) {
            mBinding.speed.setDisableToastText(
                ResourceHelper.formatString(R.string.not_office_not_support, "示例应用")
            )
        }
        if (!mBinding.subtitle.isEnabled()) {
            mBinding.subtitle.setDisableToastText(
                ResourceHelper.formatString(R.string.not_office_not_support, "示例应用")
            )
        }
        if (!mBinding.audio.isEnabled()) {
            mBinding.audio.setDisableToastText(
                ResourceHelper.formatString(R.string.not_office_not_support, "示例应用")
            )
        }

    }

    fun adjustLayoutForOrientation(orientation: Int) {
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        val layoutParams: ViewGroup.LayoutParams = mBinding.layoutIptvLogoCard.layoutParams
        val constraintParams = layoutParams as ConstraintLayout.LayoutParams

        // Landscape constrains width and height and sets their maximums to 506 and 284 dp in pixels, a ratio near
        // 16:9. Portrait resets them to false and 0.
        constraintParams.constrainedWidth = isLandscape
        // In ConstraintLayout a max of 0 means no limit, so portrait leaves the card's size
        // unbounded.
        constraintParams.constrainedHeight = isLandscape

        constraintParams.matchConstraintMaxWidth =
            if (isLandscape) DensityUtil.dpToPx(NetworkConfig.application, 506) else 0
        constraintParams.matchConstraintMaxHeight = if (isLandscape) DensityUtil.dpToPx(NetworkConfig.application, 284) else 0

        // Reassigning the params makes the view request a new layout so the new limits take
        // effect.
        mBinding.layoutIptvLogoCard.layoutParams = constraintParams

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only IPTV playback shows the logo card, so other media skip the resize.
        if (dataController.isIptv()) {
            adjustLayoutForOrientation(newConfig.orientation)
        }
    }

    fun setConnectDevice(device: TrimDevice) {
        // Stores the device first, because refreshControlStates reads the field.
        this.device = device
        refreshControlStates()
    }

    fun setConnecting(isConnecting: Boolean) {
        // Stores the flag before refreshing, so controls reflect the new connecting state at once.
        this.connecting = isConnecting
        refreshControlStates()
    }
}
