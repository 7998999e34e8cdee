/*
 * Receives Android permission results for the requester and sorts each returned permission into
 * the requester's granted or denied list, then reports the outcome to its callback. A result whose
 * request code differs from the current request count is ignored, but it still marks the requester
 * inactive.
 */
package unnamed

import android.content.pm.PackageManager
import io.flutter.plugin.common.PluginRegistry

/**
 *创建权限请求回调
 */
private class PermissionResultHandler(
    private val registrar: PermissionRequester,
) : PluginRegistry.RequestPermissionsResultListener {
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ): Boolean {
        val permissionsRequest = registrar.grantedPermissions
        val permissionsAlreadyDenied = registrar.deniedPermissions
        // 检查是否是当前的权限请求而不是之前的请求
        if (requestCode == registrar.requestCount) {
            for (i in permissions.indices) {
                DebugLog.log("Returned permissions: ${permissions[i]}")
                val grantResult = grantResults[i]
                // Add permissions to lists. So we can later decide if all permissions were granted,
                // Or at least one is denied.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    permissionsAlreadyDenied.add(permissions[i])
                } else if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    permissionsRequest.add(permissions[i])
                }
            }
            // 如果拒绝列表中有权限，则权限请求被拒绝
            if (permissionsAlreadyDenied.isNotEmpty()) {
                // These lists belong to the requester and are only appended to here. A single
                // denial selects onSomeDenied, which receives both lists, even when the other
                // permissions were granted.
                registrar.callback!!.onSomeDenied(permissionsAlreadyDenied, permissionsRequest)
            } else {
                registrar.callback!!.onAllGranted()
            }
        }
        registrar.active = false
        // Returning false tells the plugin registry that this listener did not handle the result.
        return false
    }
}
