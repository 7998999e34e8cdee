/*
 * Holds one final reference to a SelectCoverForAlbumActivity and defines no behaviour of its own.
 */
package unnamed;

import com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity;

public final class SelectCoverHolder {
    public final SelectCoverForAlbumActivity $activity;

    public SelectCoverHolder(SelectCoverForAlbumActivity selectCoverForAlbumActivity) {
        this.$activity = selectCoverForAlbumActivity;
    }
}
