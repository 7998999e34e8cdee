/*
 * Keeps the album list in the share-mine fragment in step with global sync events while the
 * lifecycle is at least CREATED. Create and open events reload everything. Close and delete events
 * remove the matching album in place, notify the adapter and show the empty state once the list
 * empties. Update events reload only when the album is listed. It suspends while collecting, so it
 * must be launched from a coroutine.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

suspend fun ShareMineFragment.observeGlobalActions() {
        GlobalDataSyncBus.syncEvents.flowWithLifecycle(this@observeGlobalActions.lifecycle,
            Lifecycle.State.CREATED).collect {
            val data = this@observeGlobalActions.albums
            when (it.actionType) {

                SyncActionType.CreateAlbumShare,
                SyncActionType.OpenAlbumShare -> {
                    this@observeGlobalActions.reload()
                }

                SyncActionType.CloseAlbumShare,
                SyncActionType.DeleteAlbum -> {
                    // actionValue must be a Long here, or the cast throws and ends collection.
                    val albumId = it.actionValue as Long
                    val index = data.indexOfFirst { item ->
                        item.albumId == albumId
                    }
                    // Albums that are not in the list are ignored.
                    if (index != -1) {
                        data.removeAt(index)
                        // The item is removed from data before the adapter is notified, so the
                        // index refers to the updated list.
                        this@observeGlobalActions.adapter?.notifyAlbumRemoved(index)
                        if (data.isEmpty()) {
                            this@observeGlobalActions.showEmpty()
                        }
                    }
                }

                SyncActionType.UpdateAlbum -> {
                    val albumId = it.actionValue as Long
                    val index = data.indexOfFirst { item->
                        item.albumId == albumId
                    }
                    // An update for an album that is not shown does not trigger a reload.
                    if (index != -1) {
                        this@observeGlobalActions.reload()
                    }
                }

                else -> {}
            }
        }
    }
