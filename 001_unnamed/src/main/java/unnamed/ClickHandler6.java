package unnamed;

import android.view.View;

/**
 * Opens the add-photo dialog of the fragment it was built with.
 */
public final class ClickHandler6 implements View.OnClickListener {
    public final BabyAlbumDetailFragment target;

    public ClickHandler6(BabyAlbumDetailFragment babyAlbumDetailFragment) {
        this.target = babyAlbumDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        this.target.showAddPhotoDialog();
    }
}
