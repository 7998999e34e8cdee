package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout;

public final class PreviewDragCallback implements Function1 {
    public final PreviewDragMotionPhotoLayout layout;

    public PreviewDragCallback(PreviewDragMotionPhotoLayout previewDragMotionPhotoLayout) {
        this.layout = previewDragMotionPhotoLayout;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a Function0, or the cast throws. The layout's playLiveWith receives it.
        this.layout.playLiveWith((Function0) p1);
        return Unit.INSTANCE;
    }
}
