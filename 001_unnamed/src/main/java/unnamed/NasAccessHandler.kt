/*
 * Reacts to a NAS access check for the backup target dialog. With access, it requests media
 * permission and hands the outcome to NasPermissionGrantedCallback. Without access, a tip says
 * whether only the current path or every path lacks access.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.NasStorageAccess

class NasAccessHandler(val fragment: BackupTargetDialog) : (NasStorageAccess) -> Unit {

    override fun invoke(storageAccess: NasStorageAccess) {
        if (storageAccess.hadAccess) {
            val eventFlow = StoragePermissionHelper.eventFlow
            val activity = fragment.requireActivity()
            StoragePermissionHelper.requestMediaPermission(activity, NasPermissionGrantedCallback(fragment))
        } else {
            val tip: String = if (storageAccess.hadOtherAccessPath) {
                fragment.getString(R.string.nas_current_path_no_access)
            } else {
                fragment.getString(R.string.nas_no_access)
            }
            TipUtils.showTip(fragment, tip)
        }
    }
}
