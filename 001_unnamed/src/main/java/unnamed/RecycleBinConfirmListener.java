/*
 * Confirm/cancel listener for a removal dialog in the photo preview screen. Cancel does nothing.
 * Confirm first checks connectivity and shows a no-network tip if offline; otherwise it asks the
 * view model to remove the photo.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import android.net.ConnectivityManager;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.bean.Ids;
import com.welririx.trimphotolib.bean.PhotoDetail;
import com.welririx.trimphotolib.bean.PhotoItem;
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout;

public final class RecycleBinConfirmListener implements CommonDialog.AlbumRemoveListener {
    public final PreviewControlLayout layout;
    public final PreviewContainerViewModel presenter;
    public final PhotoDetail.PhotoInfo photoInfo;

    public RecycleBinConfirmListener(PreviewControlLayout layout, PreviewContainerViewModel presenter,
            PhotoDetail.PhotoInfo photoInfo) {
        this.layout = layout;
        this.presenter = presenter;
        this.photoInfo = photoInfo;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onConfirm() {
        ConnectivityManager connectivityManager = NetworkStateMonitor.connectivityManager;
        // Without a connection nothing is removed and the dialog's action ends with only the tip.
        if (!NetworkStateMonitor.isConnected(layout.getMContext())) {
            TipsExtKt.showTip(TipHelper.INSTANCE, StringResources.getString(R.string.recycle_bin_clear_nonet));
            return;
        }
        // The detail list comes from the view model's current item, not from photoInfo. With no
        // item, an empty list is passed instead.
        PhotoItem photoItem = presenter.photoItem;
        PhotoDetail.PhotoInfo photoDetail;
        if (photoItem != null) {
            photoDetail = photoItem.getPhotoDetail();
        } else {
            photoDetail = null;
        }
        // The id list always holds exactly one entry, the id of the photoInfo given at
        // construction.
        presenter.removePhotos(new Ids(ArraysKt.toList(new Long[]{photoInfo.getId()})),
                photoDetail != null ? CollectionsKt.listOf(photoDetail) : CollectionsKt.emptyList());
    }
}
