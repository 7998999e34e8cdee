/*
 * Awaits the path request's result and, only when it is true, marks the backup target changed,
 * shows content with a success toast, restarts uploads and signals the page flow.
 */
package unnamed

import com.welririx.trimphotolib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ChangeBackupPathCoroutine(
    private val viewModel: PhotoPreviewViewModel,
    private val backupPath: String,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        // The awaited result is cast to Boolean, which throws if it is any other type; a false
        // result ends the call with no further effect.
        val isSucc = scope.async {
            BackupPathResultCoroutine(viewModel, backupPath).invoke()
        }.await() as Boolean
        val app = AppInitializer.getApp()
        if (isSucc) BackupManager.onBackupTargetChanged(app, BackupManager.NasTarget.ACCOUNT_OR_NAS_TARGET, false)
        if (isSucc) {
            viewModel.showContent()
            showToast(scope, StringResources.getString(R.string.backup_path_change_succ))
            PhotoUploadHelper.restart()
            viewModel.defData.pageFlow.emit(Unit)
        }
    }
}
