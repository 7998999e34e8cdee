package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.player.widget.controller.VideoDataController

/**
 * Posted by the subtitle panel when a subtitle was added from the NAS: first is the panel
 * (SubtitleDialog), second the SubtitleStream; mismatched arguments fail the casts. (The
 * decompiled kind 0, a fragment transition's end written against library internals that no file
 * declares and that nothing creates, is dropped.)
 */
internal class SubtitleTask(private val kind: Int, private val first: Any, private val second: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val subtitleDialog: SubtitleDialog = first as SubtitleDialog
                val subtitleStream: SubtitleStream = second as SubtitleStream

                val duration = ToastUtils.defaultDuration
                val string = subtitleDialog.getString(R.string.add_subtitle_success)
                ToastUtils.showQueued(string)
                subtitleStream.languageName(NasAccessOrSubtitleHandler(subtitleStream, 1))
                val fragment = subtitleDialog.listFragment
                val subtitleGuid = subtitleStream.guid
                val videoViewModel = fragment.player
                // Stream info is re-requested only when the list fragment has a player, but the
                // new subtitle guid is still stored on both play infos.
                if (videoViewModel != null) {
                    val instance = VideoDataController.instance
                    videoViewModel.dispatchIntent(
                        VideoEvent.StreamInfo(
                            instance.guid,
                            instance.mediaGuid
                        )
                    )
                }
                val playData = fragment.playInfo
                playData?.subtitleGuid = subtitleGuid
                val playData2 = PlaybackHelper.playInfo
                playData2?.subtitleGuid = subtitleGuid
                subtitleDialog.showListPage()
                // Removing the dialog's listener keeps later updates to SharedLists from reaching
                // it; the contains check leaves the list untouched otherwise.
                val items = SharedLists.items
                val shareSdLevelListener = subtitleDialog.listener
                val itemList = SharedLists.items
                if (itemList.contains(shareSdLevelListener)) {
                    itemList.remove(shareSdLevelListener)
                }
            }
        }
    }
}
