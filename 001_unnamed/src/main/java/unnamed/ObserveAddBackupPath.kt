/*
 * Collects addBackupPath only while the activity is at least STARTED and sends each value to
 * AddBackupPathCollector.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.init.AlbumInitActivity

class ObserveAddBackupPath(private val ac: AlbumInitActivity) {
    suspend fun observe() {
        ac.viewModel.initState.addBackupPath.flowWithLifecycle(ac.lifecycle).collect(AddBackupPathCollector(ac))
    }
}
