/*
 * Turns app bar offset changes into collapsed or expanded signals for a GalleryLayout, either the
 * fragment's or the person page's, depending on which constructor built the listener. The bar
 * height is measured on the first offset seen while the cached height is still zero, and then
 * kept. An offset whose size reaches that height counts as collapsed; anything less counts as
 * expanded.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity;
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BabyAlbumDetailFragment fragment;

    /** The person page, when this listens to its bar instead of the fragment's. */
    private final PersonDetailActivity activity;

    /** The person page's bar height, read on the first offset. */
    private int barHeight;

    public AppBarOffsetListener(BabyAlbumDetailFragment babyAlbumDetailFragment) {
        this.fragment = babyAlbumDetailFragment;
        this.activity = null;
    }

    /** The person page's bar: its gallery gets the same collapsed and expanded signals. */
    public AppBarOffsetListener(PersonDetailActivity personDetailActivity) {
        this.fragment = null;
        this.activity = personDetailActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The activity path returns early, so the fragment, which is null for this constructor, is
        // never read.
        if (this.activity != null) {
            if (this.barHeight == 0) {
                this.barHeight = appBarLayout.getMeasuredHeight();
            }
            GalleryLayout gallery = this.activity.getGalleryLayout();
            if (gallery != null) {
                // Offsets run from zero down to minus the scroll range; with a 300 px bar, offset
                // -300 gives 0 and collapses, while -299 gives 1 and expands.
                if (i + this.barHeight <= 0) {
                    gallery.onAppBarCollapsed();
                } else {
                    gallery.onAppBarExpanded();
                }
            }
            return;
        }
        // The fragment's lastPosition serves as the cached bar height here; a measured height of
        // zero leaves it at zero, so it is read again on the next offset.
        if (this.fragment.lastPosition == 0) {
            this.fragment.lastPosition = this.fragment.getBinding().appBar.getMeasuredHeight();
        }
        if (i + this.fragment.lastPosition <= 0) {
            GalleryLayout galleryLayout = this.fragment.galleryLayout;
            if (galleryLayout != null) {
                galleryLayout.onAppBarCollapsed();
                return;
            }
            return;
        }
        GalleryLayout galleryLayout2 = this.fragment.galleryLayout;
        if (galleryLayout2 != null) {
            galleryLayout2.onAppBarExpanded();
        }
    }
}
