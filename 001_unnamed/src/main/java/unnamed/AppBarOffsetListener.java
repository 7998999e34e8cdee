package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.welririx.trimphotolib.databinding.FragmentBabyAlbumDetailBinding;
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BabyAlbumDetailFragment fragment;

    public AppBarOffsetListener(BabyAlbumDetailFragment babyAlbumDetailFragment) {
        this.fragment = babyAlbumDetailFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        BabyAlbumDetailFragment babyAlbumDetailFragment = this.fragment;
        // Zero means the app bar height has not been read yet. It is measured on the first offset
        // callback and cached.
        if (babyAlbumDetailFragment.lastPosition == 0) {
            babyAlbumDetailFragment.lastPosition = ((FragmentBabyAlbumDetailBinding) babyAlbumDetailFragment.getBinding()).appBar.getMeasuredHeight();
        }
        // Offsets run from 0 down to minus the bar height. With a height of 300, an offset of -300
        // sums to 0 and counts as collapsed.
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
