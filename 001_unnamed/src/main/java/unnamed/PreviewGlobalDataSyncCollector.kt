/*
 * Applies Collect sync events to the preview held in photoState: when the event's ids include the
 * current photo detail's id, its collect flag is overwritten and the control layout's action
 * buttons are redrawn.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewGlobalDataSyncCollector(
    private val photoState: PreviewContainerViewModel?,
    private val controlLayout: PreviewControlLayout,
) : FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        when (value.actionType) {
            SyncActionType.Collect -> {
                if (value.uniqueIds.contains(photoState?.photoItem?.photoDetail?.id.toString())) {
                    // actionValue must be an Int for Collect events; any other type throws here.
                    photoState?.photoItem?.photoDetail?.isCollect = value.actionValue as Int
                    controlLayout.updateActionButtons(photoState?.photoItem)
                }
            }
            else -> {}
        }
    }
}
