/*
 * Handles clicks for two kinds of owner chosen by type: 0 opens a video quality dialog for a
 * preview video page, and any other value acts on an episode list view. For 0, the dialog gets the
 * view model's quality list, current and initial quality and monitor-idle flag, plus show and
 * dismiss listeners, before it is shown. Otherwise the owner's data controller decides between
 * playing the current online file and selecting the clicked episode.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.welririx.trimphotolib.module.preview.views.video.PreviewDragVideoLayout
import com.lorviro.nativevideo.entity.Item
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.VideoNextSelectionsView

class ClickActionHandler(
    val type:Int
    , val owner: LifecycleOwner
    , val payload:Any?
): View.OnClickListener {
    override fun onClick(view: View?) {
        // type must match the owner: 0 needs a PreviewVideoPageFragment whose viewModel is a
        // VideoQualityViewModel, and other values need a VideoNextSelectionsView; a mismatch
        // throws ClassCastException.
        when (type) {
            0 -> {
                val analyticsInfo = ((owner as PreviewVideoPageFragment).viewModel as VideoQualityViewModel).currentQuality
                val videoQualityDialog = VideoQualityDialog(owner.requireContext(), analyticsInfo)
                val videoQualityViewModel = owner.viewModel as VideoQualityViewModel
                val end = videoQualityViewModel.qualityList
                val currentQuality = videoQualityViewModel.currentQuality
                val playbackContext = PlaybackContext.factory.create(owner.requireContext())
                val initialQuality = videoQualityViewModel.getInitialQuality(playbackContext, ShareSource.CLIENT)
                val isMonitorIdle = videoQualityViewModel.isMonitorIdle()
                videoQualityDialog.setQualities(end, currentQuality, initialQuality, isMonitorIdle)
                // Here payload is the drag video layout, possibly null, which is handed to the
                // dismiss listener.
                videoQualityDialog.setOnDismissListener( QualityDismissListener( owner, videoQualityDialog, payload as PreviewDragVideoLayout?))
                videoQualityDialog.setOnShowListener( QualityShowListener( owner))
                videoQualityDialog.show()
            }
            else -> {
                val isOnlineMedia = (owner as VideoNextSelectionsView).dataController.isOnlineMedia()
                // Here payload is the clicked episode; a null payload passes a null guid to
                // selectEpisode.
                val episode = payload as Item?
                if (isOnlineMedia) {
                    val currentVideoFile = owner.dataController.getCurrentVideoFile()
                    owner.viewModel?.dispatchIntent(VideoEvent.PlayNoMovieVideo(currentVideoFile))
                } else {
                    owner.selectEpisode(episode?.guid )
                }
            }
        }
    }
}
