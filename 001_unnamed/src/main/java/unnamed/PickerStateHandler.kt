/*
 * Applies a new picker state to the activity's adapter: it clears the adapter's pending state,
 * then submits a load task with the optional callback to the adapter's task queue.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.PickerState
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class PickerStateHandler(private val activity: SelectLocalPhotoActivity) :
    (PickerState, (() -> Unit)?) -> Unit {
    override fun invoke(pickerState: PickerState, callback: (() -> Unit)?) {
        val flags = SelectLocalPhotoActivity.NO_FLAGS
        val adapter = activity.adapter
        // From here on the state travels with the queued task, not the pending field.
        adapter.pendingPickerState = null
        val task = PickerLoadTask(adapter, pickerState, callback)
        adapter.taskQueue.submit(emptyList(), task)
    }
}
