/*
 * Supplies the id of the fragment's current photo, read again on each call rather than captured
 * once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.bean.PhotoDetail;

public final class PhotoIdProvider implements Function0 {
    public final AbstractPreviewFragment owner;

    public PhotoIdProvider(AbstractPreviewFragment abstractPreviewFragment) {
        this.owner = abstractPreviewFragment;
    }

    @Override
    public final Object invoke() {
        PhotoDetail.PhotoInfo photoDetail = this.owner.getPhotoItem().getPhotoDetail();
        // null when the photo item has no detail.
        if (photoDetail != null) {
            return photoDetail.getId();
        }
        return null;
    }
}
