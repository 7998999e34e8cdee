/*
 * Posts a GlobalDataSync with the ReFreshData action to GlobalDataSyncBus.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync

suspend fun refreshDataCoroutine() {
    GlobalDataSyncBus.post(
        GlobalDataSync(
            SyncActionType.ReFreshData,
        )
    )
}
