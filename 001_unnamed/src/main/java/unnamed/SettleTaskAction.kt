package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

/**
 * Settles a finished manual task (kind 1: COMPLETED or FAIL reported by Dart): it leaves the
 * tracked tasks, and a completed one leaves the store.
 */
class SettleTaskAction(private val upload: UploadStatus, private val kind: Int) : (AlbumRef?) -> Unit {
    override fun invoke(task: AlbumRef?) {
        val key = ScopedKeys.of(UploadTaskKeys.taskKey(upload))
        val store = UploadTaskManager.taskStore
        synchronized(store.lock) {
            store.trackedTasks.remove(key)
            store.pendingTasks.remove(key)
            if (kind == 1 && upload.status == UploadStatus.Status.COMPLETED) {
                store.tasks.remove(key)
                store.collectTasks.remove(key)
                if (task != null) store.allTasks.remove(task)
            }
        }
    }
}
