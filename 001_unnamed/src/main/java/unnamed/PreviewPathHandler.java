/*
 * Callback that takes a path string and passes it to PreviewDragMotionPhotoLayout.playVideoPath,
 * together with the layout, TrimVideo and position captured at construction, returning that call's
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout;
import com.lorviro.player.widget.view.TrimVideo;

public final class PreviewPathHandler implements Function1 {
    public final TrimVideo video;
    public final long position;
    public final PreviewDragMotionPhotoLayout layout;

    public PreviewPathHandler(PreviewDragMotionPhotoLayout layout, TrimVideo video, long position) {
        this.layout = layout;
        this.video = video;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        String path = (String) obj;
        return PreviewDragMotionPhotoLayout.playVideoPath(this.layout, this.video, this.position, path);
    }
}
