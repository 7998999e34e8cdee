/*
 * Adapts a GalleryLayout to the Callback interface: each onCallback passes the stored layout to
 * GalleryLayout's static handleCallback.
 */
package unnamed;

import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

public final class GalleryLayoutCallback implements Callback {
    public final GalleryLayout layout;

    public GalleryLayoutCallback(GalleryLayout galleryLayout) {
        this.layout = galleryLayout;
    }

    @Override
    public final void onCallback() {
        GalleryLayout.handleCallback(this.layout);
    }
}
