package unnamed;

import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout;

/**
 * Deferred relayout of the preview image, run with the image data and the animate choice captured
 * at construction.
 */
public final class PreviewDragRunnable implements Runnable {
    public final PreviewDragImageLayout view;
    public final BiValue<Boolean, ?> imageData;
    public final boolean animate;

    public PreviewDragRunnable(PreviewDragImageLayout previewDragImageLayout, BiValue<Boolean, ?> imageData, boolean animate) {
        this.view = previewDragImageLayout;
        this.imageData = imageData;
        this.animate = animate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The result of this call is discarded, and it still runs before the panel is shown or hidden.
        this.view.getImageDisplaySize();
        this.view.setControlsVisible(this.imageData.getFirst(), this.animate);
    }
}
