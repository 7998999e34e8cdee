/*
 * Requests MANAGE_EXTERNAL_STORAGE for the owner's context, sends the result to a
 * PermissionResultHandler over the same producer scope, then suspends in awaitClose until that
 * channel closes or is cancelled.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun awaitDirectDeletePermission(permissionState: ProducerScope<Any?>, owner: GalleryDeleteWithLocalExecutionHost) {
    val perm = arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE")
    StoragePermissionHelper.requestPermissions(
        context      = owner.contextProvider.invoke(),
        permissions  = perm,
        callback     = PermissionResultHandler(permissionState)
    )
    permissionState.awaitClose(AwaitCloseBlock())
}
