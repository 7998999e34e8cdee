/*
 * Forwards every click to PhotoFragment.handleClick with the fragment captured at construction;
 * the clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import com.welririx.libphoto.ui.PhotoFragment;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoFragment owner;

    public PhotoClickListener(PhotoFragment photoFragment) {
        this.owner = photoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhotoFragment.handleClick(this.owner);
    }
}
