/*
 * Puts a picker state on a LocalPhotoAdapter, builds the item list from it, and passes the items
 * to the adapter's dataSink together with the callback wrapped in a ResultWrapper.
 */
package unnamed;

import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoAdapter;
import com.welririx.trimphotolib.module.album.localpic.newpicker.PickerState;

import java.util.ArrayList;

public final class PickerLoadTask implements Runnable {
    public final LocalPhotoAdapter adapter;
    public final PickerState picker;
    public final NoArgFunction callback;

    public PickerLoadTask(LocalPhotoAdapter adapter, PickerState pickerState, NoArgFunction callback) {
        this.adapter = adapter;
        this.picker = pickerState;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LocalPhotoAdapter adapter = this.adapter;
        // The adapter's currentPicker is set first, and the same state is then used to build the
        // items, so both refer to one PickerState.
        PickerState currentPicker = adapter.currentPicker = this.picker;
        androidx.recyclerview.widget.n.e emptyHolder = LocalPhotoAdapter.EMPTY_HOLDER;
        ArrayList items = LocalPhotoAdapter.Companion.buildItems(currentPicker);
        ResultWrapper resultWrapper = new ResultWrapper(this.callback, 1);
        adapter.dataSink.deliver(items, resultWrapper);
    }
}
