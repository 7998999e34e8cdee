/*
 * Defines a preview page that shows a photo, motion photo or video inside a draggable layout and
 * observes lifecycle events. Callers choose the content with showPhoto or showMotionPhoto, switch
 * loading, controls and playback on or off, and finish with clear or release. The zoom, playback
 * and video views are exposed for direct control.
 */
package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.bean.PhotoItem;
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore;
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout;
import com.welririx.trimzoomimage.view.GlideZoomImageView;
import com.lorviro.player.widget.view.TrimVideo;

public interface PreviewPageView extends FragmentViewModelBinder<VideoQualityViewModel>, PreviewPage, LifecycleEventObserver {

    PreviewDragImageLayout getRoot();

    GlideZoomImageView getZoomView();

    PlayerControl getVideoPlaybackView();

    MotionPhotoPlaybackView getMotionPhotoPlaybackView();

    void setThumbnailRefreshAcceptedListener(Function0<Unit> onThumbnailRefreshAccepted);

    void showPhoto(PhotoItem photoItem, DraggableZoomCore.ZoomCallback zoomCallback, boolean animate);

    void showMotionPhoto(PhotoItem photoItem, DraggableZoomCore.ZoomCallback zoomCallback, boolean animate);

    void setLoading(boolean isLoading);

    void setControlsVisible(boolean visible, boolean animate);

    TrimVideo getVideoView();

    void setVideoPlaying(boolean wantPlay);

    void clear();

    void release();
}
