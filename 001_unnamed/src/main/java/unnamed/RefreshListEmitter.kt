/*
 * Refreshes the folder when the changed-path list is empty or holds this folder's path. If the
 * fragment is not resumed, it sets needRefresh instead.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

class RefreshListEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        // An empty list counts as a change to every folder.
        if (value.isEmpty() || value.contains(fragment.viewModel.dirPath)) {
            Log.d("PhotoDirViewFragment", "refreshList: ${fragment.folderPath}")
            if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
                // 如果未显示，记录需要刷新的状态，以便在显示时进行刷新
                fragment.needRefresh = true
            } else {
                fragment.refreshIfNeeded()
            }
        }
    }
}
