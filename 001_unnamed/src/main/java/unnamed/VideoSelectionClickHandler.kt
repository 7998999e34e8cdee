/*
 * Handles an episode tap in the selection dialog: for online media it stops current playback and
 * plays the file at the tapped position, otherwise the view switches to the episode's guid; either
 * way the dialog is dismissed.
 */
package unnamed

import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.VideoSelectionsView

class VideoSelectionClickHandler(private val selectionsView: VideoSelectionsView, private val dialog: VideoSelectionsDialog) :
    Function2<EpisodeItemModel, Int, Unit> {
    override fun invoke(model: EpisodeItemModel, position: Int) {
        if (selectionsView.dataController.isOnlineMedia()) {
            selectionsView.trimVideo?.let(CloudStorageUtil::stopPlayback)
            // A position past the end of the file list yields null, so nothing is dispatched.
            val videoFile = selectionsView.dataController.platformParam?.videoFileList?.getOrNull(position)
            videoFile?.let { selectionsView.viewModel?.dispatchIntent(VideoEvent.PlayNoMovieVideo(it)) }
            dialog.dismiss()
            return
        }

        model.guid?.let(selectionsView::switchToGuid)
        dialog.dismiss()
    }
}
