/*
 * Click handler for an adapter row. When the clicked holder carries a date header, it passes that
 * header to the adapter's onHeaderClick callback. Clicks on holders without a header do nothing.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.album.localpic.newpicker.GalleryItem;
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoAdapter;

public final class PickerClickListener implements View.OnClickListener {
    public final LocalPhotoAdapter.ViewHolder holder;
    public final LocalPhotoAdapter adapter;

    public PickerClickListener(LocalPhotoAdapter.ViewHolder viewHolder, LocalPhotoAdapter localPhotoAdapter) {
        this.holder = viewHolder;
        this.adapter = localPhotoAdapter;
    }

    @Override
    public final void onClick(View view) {
        GalleryItem.DateHeader dateHeader = this.holder.header;
        if (dateHeader != null) {
            this.adapter.onHeaderClick.invoke(dateHeader);
        }
    }
}
