/*
 * Wraps one PreviewDragMotionPhotoLayout, fixed at construction, as a no-argument Kotlin function.
 * Code that accepts a Function0 can then trigger the release of that layout's motion-photo
 * playback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout;

public final class DisableDragAction implements Function0 {
    public final PreviewDragMotionPhotoLayout layout;

    public DisableDragAction(PreviewDragMotionPhotoLayout previewDragMotionPhotoLayout) {
        this.layout = previewDragMotionPhotoLayout;
    }

    @Override
    public final Object invoke() {
        int i = PreviewDragMotionPhotoLayout.NO_VALUE;
        // Releases the layout's motion-photo playback at once, passing false. Unit.INSTANCE is returned
        // regardless.
        this.layout.releaseMotionPhotoPlaybackImmediately(false);
        return Unit.INSTANCE;
    }
}
