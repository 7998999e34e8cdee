/*
 * Posts a Collect sync event for the given paths on the global bus, encoding collapsed as 0 and
 * otherwise 1.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync

internal class SyncCollectCoroutine(private val paths: List<String>, private val collapsed: Boolean) {
    suspend fun execute() {
        GlobalDataSyncBus.post(
            GlobalDataSync(
                SyncActionType.Collect,
                paths,
                if (collapsed) 0 else 1,
            ),
        )
    }
}
