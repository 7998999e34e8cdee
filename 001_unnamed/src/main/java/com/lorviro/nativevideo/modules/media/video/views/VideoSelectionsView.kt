/*
 * Shows the selections entry for the player and warns shortly before playback ends that the next
 * item is coming up. New play info triggers a request for the related list, either episodes or
 * directory items depending on the item type, and arms the pendingNext flag; episodes arrive later
 * as EpisodeListState. Registered as the seek listener in onEvent, the view receives syncTime
 * ticks. These show the tip once per approach to the end and rearm the flag while playback is
 * elsewhere. switchToGuid changes the playing item through the view model.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import unnamed.AppConfig
import unnamed.ClickHandler2
import unnamed.MediaDirectorySettings
import unnamed.MediaItemType as MediaType
import unnamed.CloudStorageUtil as PlayerUtils
import unnamed.VideoSelectionsDialog
import unnamed.annString
import unnamed.setDebouncedClickListener

class VideoSelectionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : VideoTextViewLifecycle(context, attrs), ISeekControllerListener {

    var selectionPanel: VideoSelectionsDialog? = null
    var playInfo: PlayInfoModel? = null
    /**
     * Lets the next-item tip show only once each time playback nears the end. It is set on new
     * play info and on any tick outside the end window, and cleared when the tip is shown.
     */
    private var pendingNext: Boolean = false

    var episodes: List<EpisodeItemModel> = emptyList()

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        selectionPanel = VideoSelectionsDialog(activity)
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        selectionPanel?.onVideoStateChanged(videoState)

        when (videoState) {
            is PlayerState.PlayInfoState -> {
                playInfo = videoState.playInfo
                val parentGuid = playInfo?.parentGuid

                // Without a parent guid no list is requested, but the flag below is still armed.
                if (!parentGuid.isNullOrEmpty()) {
                    val itemType = playInfo?.item?.type
                    if (itemType == MediaType.EPISODE.value) {
                        viewModel?.dispatch(VideoEvent.EpisodeList(parentGuid))
                    } else if (itemType == MediaType.VIDEO.value) {
                        viewModel?.run {
                            // Both keys come from the directory settings stored for the parent
                            // guid and are sent with it in ItemList.
                            val parentParentGuid = MediaDirectorySettings.getInstance(parentGuid)
                                .value
                            val nextGuid = parentParentGuid?.key()!!
                            val parentName = MediaDirectorySettings.getInstance(parentGuid)
                                .currentSequence

                            val pathName = parentName?.key()!!
                            dispatch(
                                VideoEvent.ItemList(
                                    parentGuid,
                                    nextGuid,
                                    pathName
                                )
                            )
                        }
                    }
                }
                pendingNext = true
            }

            is PlayerState.EpisodeListState -> {
                episodes = videoState.episodes
            }
            else -> Unit
        }
    }

    fun switchToGuid(guid: String) {
        // Asking for the guid already playing does nothing. Otherwise the view model switches,
        // playback on trimVideo is stopped, and play info for the new guid is requested with empty
        // extra fields.
        if (VideoDataController.instance.guid != guid) {
            viewModel?.let {
                it.switchToGuid(guid = guid)
            }
            trimVideo?.let {
                PlayerUtils.stopPlayback(it)
            }
            viewModel?.dispatch(
                VideoEvent.PlayInfo(guid, "", "", "", "")
            )
        }
    }

    override fun onEvent() {
        setDebouncedClickListener(ClickHandler2(this, 1))

        // Without this registration syncTime is never called and no tip appears; if trimVideo is
        // null here nothing is registered.
        trimVideo?.seekController?.setOnSeekListener(this)
    }
    fun setSelectAutoPlay(auto: Boolean) {
        AppConfig.getInstance().saveAutoPlay(auto)
    }
    override fun syncProgress(
        speedProgress: Int,
        bitrate: Int
    ) {

    }

    override fun syncTime(
        totalSize: Long,
        percent: Long,
        positionStr: String?,
        durationStr: String?
    ) {
        // The difference of percent and totalSize is divided by 1000 and truncated toward zero.
        // Values of 120500 and 118000 give 2, inside the window; a difference of 4000 gives 4 and
        // 999 gives 0, both outside.
        val videoEndThreshold = ((percent - totalSize) / 1000)
        if (videoEndThreshold in 1L..3L) {
            // All checks must pass; if any fails the flag stays set, so the tip is tried again on
            // the next tick inside the window.
            if (pendingNext && videoDb.isPlayNextEnabled()) {
                if (dataController.isAutoplayPlay()) {
                    val episodeItem = dataController.getNextItem()
                    if (episodeItem != null) {
                        // Only episodes get a number prefix; a missing episode number still leaves
                        // the dot.
                        val episodeNumber =
                            if (dataController.playInfo?.type == MediaType.EPISODE.value)
                                "${episodeItem.episodeNumber ?: ""}."
                            else
                                ""
                        val title = episodeItem.title ?: ""

                        showTip(R.string.next_video_is_coming_up.annString("$episodeNumber${title}"))
                        pendingNext = false
                    }
                }
            }
        } else {
            // Nếu thời gian seek không rơi vào đoạn “cuối video”,
            // thì reset lại cờ cho lần lặp lại sau.
            pendingNext = true
        }
    }

}
