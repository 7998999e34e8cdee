/*
 * Click listener that branches on actionId. Id 0 treats target as an AiSearchFragment, leaves
 * select mode and clears the selection with an empty list. Any other id treats target as a
 * SelectCoverForAlbumActivity and calls onNetwork.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The target's runtime type must match the id. A mismatch throws ClassCastException at the
        // cast.
        int i = this.actionId;
        Object obj = this.target;
        switch (i) {
            case 0:
                AiSearchFragment aiSearchFragment = (AiSearchFragment) obj;
                aiSearchFragment.exitSelectMode();
                aiSearchFragment.updateSelection(new ArrayList());
                return;
            default:
                int i2 = SelectCoverForAlbumActivity.initFlag;
                ((SelectCoverForAlbumActivity) obj).onNetwork();
                return;
        }
    }
}
