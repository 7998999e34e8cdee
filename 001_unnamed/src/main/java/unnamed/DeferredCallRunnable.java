/*
 * Runnable that captures a fragment, a page position and a carousel, and on run binds that page
 * with the final flag set to true.
 */
package unnamed;

public final class DeferredCallRunnable implements Runnable {
    public final SlidePreviewFragment fragment;
    public final int position;
    public final PhotoCarousel carousel;

    public DeferredCallRunnable(SlidePreviewFragment slidePreviewFragment, int position, PhotoCarousel photoCarousel) {
        this.fragment = slidePreviewFragment;
        this.position = position;
        this.carousel = photoCarousel;
    }

    @Override
    public final void run() {
        this.fragment.bindCurrentPage(this.position, this.carousel, true);
    }
}
