/*
 * Runnable that calls getSectionPhotoDetails on the gallery layout captured at construction and
 * ignores any result.
 */
package unnamed;

import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

public final class GalleryLayoutRefresher implements Runnable {
    public final GalleryLayout layout;

    public GalleryLayoutRefresher(GalleryLayout galleryLayout) {
        this.layout = galleryLayout;
    }

    @Override
    public final void run() {
        int i = GalleryLayout.INITIAL_VALUE;
        this.layout.getSectionPhotoDetails();
    }
}
