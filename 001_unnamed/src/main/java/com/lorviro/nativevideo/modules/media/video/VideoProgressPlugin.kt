package com.lorviro.nativevideo.modules.media.video

import android.view.View
import androidx.fragment.app.DialogFragment
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.modules.media.video.views.VideoNextSelectionsView
import com.lorviro.player.widget.controller.VideoDataController

/**
 * The player's end-of-play panel: shows or hides the next-selections view and plays what it chose next (a next
 * episode, a next file, or the current item again).
 */
class VideoProgressPlugin(private val activity: VideoActivity) {
    /** A programme-appointment dialog open over the player, if any; it is closed when the player is left. */
    var mProgramAppointDialog: DialogFragment? = null

    private var nextVideoFile: ItemParam? = null
    private var nextEpisode: EpisodeItemModel? = null

    val mVideoNextSelectionsView: VideoNextSelectionsView?
        get() = activity.binding.videoNextSelectionsView

    fun onVisibilityChanged(visible: Boolean) {
        mVideoNextSelectionsView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNextVideo(videoFile: ItemParam?, episode: EpisodeItemModel?) {
        nextVideoFile = videoFile
        nextEpisode = episode
    }

    /**
     * Plays the next episode by its guid, else the next file, else the current item again; the next target is
     * used once.
     */
    fun loadMediaContent(needSaveRecord: Boolean, isDirectPlay: Boolean, selectIndex: Int) {
        val episodeGuid = nextEpisode?.guid
        val videoFile = nextVideoFile
        nextEpisode = null
        nextVideoFile = null
        when {
            episodeGuid != null -> activity.viewModel.dispatchIntent(VideoEvent.PlayInfo(episodeGuid, "", "", "", ""))
            videoFile != null -> activity.viewModel.dispatchIntent(VideoEvent.PlayNoMovieVideo(videoFile))
            else -> VideoDataController.getInstance().getGuid()?.let {
                activity.viewModel.dispatchIntent(VideoEvent.PlayInfo(it, "", "", "", ""))
            }
        }
    }
}
