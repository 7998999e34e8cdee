/*
 * Drains the channel; for each signal it clears the flushPending flag, checks under the runtime
 * lock whether pending changes exist, and sends apply notifications after the lock is released,
 * only if they do.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

internal suspend fun snapshotFlushCoroutine(channel: ReceiveChannel<Unit>) {
    channel.consumeEach {
        SnapshotFlags.flushPending.set(false)
        val shouldNotify = synchronized(SnapshotRuntime.lock) {
            SnapshotRuntime.globalState.pendingChanges?.isNotEmpty() == true
        }
        if (shouldNotify) {
            SnapshotRuntime.sendApplyNotifications()
        }
    }
}
