/*
 * Forwards every click on the view it is attached to into the fragment's add-photo dialog, without
 * looking at which view was clicked.
 */
package unnamed;

import android.view.View;

public final class AddPhotoClickListener implements View.OnClickListener {
    public final BabyAlbumDetailFragment target;

    public AddPhotoClickListener(BabyAlbumDetailFragment babyAlbumDetailFragment) {
        this.target = babyAlbumDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        this.target.showAddPhotoDialog();
    }
}
