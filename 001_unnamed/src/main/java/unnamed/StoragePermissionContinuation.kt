/*
 * Emits PermissionGroup.MEDIA to StoragePermissionEvents.eventFlow, suspending until emit
 * completes.
 */
package unnamed

class StoragePermissionContinuation {
    suspend fun invokeSuspend() {
        StoragePermissionEvents.eventFlow.emit(PermissionGroup.MEDIA)
    }
}
