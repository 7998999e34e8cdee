/*
 * Runnable that dispatches on a kind code: kind 0 invokes a stored function. Any other kind logs
 * the photo id and starts motion playback on a slide motion photo view, but only if its current
 * photo is live.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import com.welririx.trimphotolib.bean.PhotoDetail;
import com.welririx.trimphotolib.bean.PhotoItem;
import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView;

public final class TaskRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must match the kind, because run casts it to that kind's type.
     */
    public TaskRunnable4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Function0) target).invoke();
                return;
            default:
                SlideMotionPhotoView slideMotionPhotoView = (SlideMotionPhotoView) target;
                int rotation = SlideMotionPhotoView.DEFAULT_ROTATION;
                PhotoItem draggableImageInfo = slideMotionPhotoView.getDraggableImageInfo();
                // Nothing happens when the view has no current photo item or the item is not live.
                if (draggableImageInfo != null && draggableImageInfo.isLive()) {
                    TrimLogger companion = TrimLogger.LoggerHolder.INSTANCE.getInstance();
                    String str = slideMotionPhotoView.logTag;
                    StringBuilder sb = new StringBuilder("delayedAutoStart photoId=");
                    // The item is read again for the log line; if the item or its detail is
                    // missing, the logged id is null.
                    PhotoItem draggableImageInfo2 = slideMotionPhotoView.getDraggableImageInfo();
                    PhotoDetail.PhotoInfo photoDetail;
                    Long photoId;
                    if (draggableImageInfo2 != null && (photoDetail = draggableImageInfo2.getPhotoDetail()) != null) {
                        photoId = photoDetail.getId();
                    } else {
                        photoId = null;
                    }
                    sb.append(photoId);
                    sb.append(" triggerStartMotionPlayback=true");
                    companion.verbose(str, sb.toString());
                    slideMotionPhotoView.startMotionPlayback();
                    return;
                }
                return;
        }
    }
}
