/*
 * Wraps an immediate release of the view's motion photo playback, called with false. It returns
 * Unit so it fits a no-argument function slot.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView;

public final class SlideMotionPhotoTask implements Function0 {
    public final SlideMotionPhotoView photoView;

    public SlideMotionPhotoTask(SlideMotionPhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public final Object invoke() {
        int mode = SlideMotionPhotoView.DEFAULT_ROTATION;
        this.photoView.releaseMotionPhotoPlaybackImmediately(false);
        return Unit.INSTANCE;
    }
}
