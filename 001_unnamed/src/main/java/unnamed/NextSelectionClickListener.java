/*
 * Click handler for the next-selections view. For online media it asks the view's view model, if
 * one exists, to play the current video file through a PlayNoMovieVideo intent. Otherwise it
 * selects the episode whose guid comes from the shared VideoDataController instance.
 */
package unnamed;

import android.view.View;

import com.lorviro.nativevideo.entity.ItemParam;
import com.lorviro.nativevideo.modules.media.video.VideoEvent;
import com.lorviro.nativevideo.modules.media.video.views.VideoNextSelectionsView;
import com.lorviro.player.widget.controller.VideoDataController;

public final class NextSelectionClickListener implements View.OnClickListener {
    public final VideoNextSelectionsView view;

    public NextSelectionClickListener(VideoNextSelectionsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int initialValue = VideoNextSelectionsView.INITIAL_VALUE;
        VideoNextSelectionsView view = this.view;
        // getClass() throws NullPointerException when the view has no data controller, so a
        // missing controller fails here.
        view.getDataController().getClass();
        if (PlaybackState2.isOnlineMedia()) {
            view.getDataController().getClass();

            ItemParam currentVideoFile = PlaybackState2.getCurrentVideoFile();
            BaseViewModel viewModel = view.getViewModel();
            // With no view model, a click on online media does nothing.
            if (viewModel != null) {
                viewModel.dispatchIntent(new VideoEvent.PlayNoMovieVideo(currentVideoFile));
            }
            return;
        }
        view.getDataController().getClass();

        String guid = VideoDataController.Companion.getInstance().getGuid();
        view.selectEpisode(guid);
    }
}
