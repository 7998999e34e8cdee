package unnamed;

import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout;

/**
 * Deferred relayout of the preview image, run with the image data and the animate choice captured
 * at construction.
 */
public final class PreviewDragRunnable implements Runnable {
    public final PreviewDragImageLayout view;
    public final d81 imageData;
    public final boolean animate;

    public PreviewDragRunnable(PreviewDragImageLayout previewDragImageLayout, d81 imageData, boolean animate) {
        this.view = previewDragImageLayout;
        this.imageData = imageData;
        this.animate = animate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PreviewDragImageLayout previewDragImageLayout = this.view;
        // The result of this call is discarded, and it still runs before updateImageLayout.
        previewDragImageLayout.getImageDisplaySize();
        // imageData.d must be a Boolean or null. Any other type throws ClassCastException.
        previewDragImageLayout.updateImageLayout((Boolean) this.imageData.d, this.animate);
    }
}
