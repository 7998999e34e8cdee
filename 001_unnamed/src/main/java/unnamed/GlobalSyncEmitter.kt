/*
 * Receives global sync events for an ExploreFragment and reloads its wonderful data when the
 * action is UpdatePersons, RefreshExplore or AddTags; it ignores all other actions.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.flow.FlowCollector

class GlobalSyncEmitter(
    private val bookmark: ExploreFragment,
) : FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        val globalSync = value
        if (globalSync.actionType in listOf(
                SyncActionType.UpdatePersons,
                SyncActionType.RefreshExplore,
                SyncActionType.AddTags
            )
        ) {
            bookmark.viewModel.loadWonderfulData(bookmark.requireContext())
        }
    }

}
