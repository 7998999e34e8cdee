/*
 * Permission-result callback. Each result first dismisses the shared PermissionDialogManager,
 * creating it if absent, and then reports to the caller. onDeniedCallback gets the outcome on both
 * paths: false on denial, or the all-granted flag on grant. onGrantedCallback runs only when every
 * permission was granted.
 */
package unnamed

import kotlinx.coroutines.async

/**
 * 权限申请回调实现类
 */
class StoragePermissionCallback(
    val onDeniedCallback: (granted: Boolean) -> Unit,
    val onGrantedCallback: (Unit) -> Unit
) : PermissionCallback {

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        if (PermissionDialogManager.instance == null) {
            PermissionDialogManager.instance = PermissionDialogManager()
        }
        PermissionDialogManager.instance!!.dismiss()
        onDeniedCallback(false)

        // Only a permanent denial emits a MEDIA event on eventFlow. It is launched on the main
        // scope and its result is never awaited.
        if (doNotAskAgain) {
            CoroutineScopes.mainScope().async {
                StoragePermissionHelper.eventFlow.emit(PermissionGroup.MEDIA)
            }
        }
    }

    override fun onGranted(permissions: List<String>, allGrantedPermission: Boolean) {
        if (PermissionDialogManager.instance == null) {
            PermissionDialogManager.instance = PermissionDialogManager()
        }
        PermissionDialogManager.instance!!.dismiss()
        onDeniedCallback(allGrantedPermission)

        if (allGrantedPermission) {
            onGrantedCallback(Unit)
        }
    }
}
