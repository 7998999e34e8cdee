/*
 * Submits a NAS backup path change through the view model, then on success switches the backup
 * target and checks storage access, reporting either outcome by toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.backup.BackupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

private suspend fun submitBackupPathChange(scope: CoroutineScope,viewModel: BackupViewModel,backupPath: String){
    val result = scope.async {
        viewModel.submitRequest(backupPath)
    }.await()
    val app = AppInitializer.getApp()
    // Only a true result retargets BackupManager, and that happens before the success toast and
    // the storage access check start.
    if(result){
        BackupManager.setTarget(app, BackupManager.NasTarget.ACCOUNT_OR_NAS_TARGET,false)
    }
    if(result){
        scope.showToast(getString(R.string.backup_path_change_succ))
        viewModel.launchNasStorageAccessCheck()
    }else{
        scope.showToast(getString(R.string.backup_path_change_err))
    }
}

/** Moves the backup to [backupPath] on the NAS, in the view model's scope. */
fun BackupViewModel.changeBackupPath(backupPath: String) {
    // Inside launch, this is the coroutine's own scope, so the async call and toasts run under
    // viewModelScope.
    viewModelScope.launch { submitBackupPathChange(this, this@changeBackupPath, backupPath) }
}
