/*
 * Abandons the request's cached HLS task. The store's index is checked for the task's record, and
 * the task is deleted only if that record exists and is not REUSABLE. Any exception is caught and
 * logged at verbose level.
 */
package unnamed

class AbandonHlsTaskAction(
    @JvmField val context: TaskContext,
    @JvmField val request: HlsTaskRequest
) : () -> Unit {

    override fun invoke() {
        val task = request.task
        val key = task.key
        runCatching {
            context.storeProvider(task)?.let { store ->
                val record = store.index.getHlsTask(key)
                if (record != null && record.state != CacheState.REUSABLE) {
                    store.deleteTask(key)
                }
            }
        }.onFailure { e ->
            Logger.instance().verbose("TrimPlayCache", "fncache http proxy abandon HLS task failed taskKey=$key error=$e")
        }
    }
}
