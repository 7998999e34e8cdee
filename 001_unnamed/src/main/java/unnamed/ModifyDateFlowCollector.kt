/*
 * Reacts to the dialog's save outcome. Only a true value runs onDateChangedBlock through
 * activity3.launch; false or null does nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ModifyDateFlowCollector(private val dialog: ModifyPhotoDateEntryDialog) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            dialog.activity3.launch {
                dialog.onDateChangedBlock?.invoke()
            }
        }
    }
}
