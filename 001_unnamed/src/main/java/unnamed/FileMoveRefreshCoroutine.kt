/*
 * Posts a ReFreshData event on GlobalDataSyncBus, but only when the given refresh count is above
 * zero.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync

suspend fun fileMoveRefreshCoroutine(refreshCount: Int) {
    if (refreshCount is Comparable<*> && (refreshCount as Comparable<Int>).compareTo(0) > 0) {
        GlobalDataSyncBus.notifyGlobalSyncEvent(
            GlobalDataSync(SyncActionType.ReFreshData)
        )
    }
}
