package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

/**
 * Zero-argument function that binds a GalleryLayout and a callback and, on invoke, hands both to
 * the static GalleryLayout.invokeCallback, returning its result as is.
 */
public final class GalleryLayoutAction implements Function0 {
    public final GalleryLayout layout;
    public final Function0 callback;

    public GalleryLayoutAction(GalleryLayout galleryLayout, Function0 function0) {
        this.layout = galleryLayout;
        this.callback = function0;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        return GalleryLayout.invokeCallback(this.layout, this.callback);
    }
}
