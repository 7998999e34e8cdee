package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail

/**
 * Hands details that the caller already holds for these photos to every page, as the same update
 * sync that updateImageDetailByIds sends after fetching them. Nothing is sent for no details.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
suspend fun UpdateDetailsCoroutine(vm: DeleteFlowCoordinator, ids: Ids, oldInfos: List<PhotoDetail.PhotoInfo>) {
    if (oldInfos.isEmpty()) return
    GlobalDataSyncBus.globalDataFlow.emit(
        GlobalDataSync(SyncActionType.UpDateData, ids.ids.map(Long::toString), oldInfos)
    )
}
