/*
 * With kind 0, the predicate is true when the request's task key no longer has a task in the
 * coordinator's store; any other kind tests identity against the map entry's value.
 */
package unnamed

class TaskOrEntryPredicate(
    val target: Any,
    val kind: Int,
) : (Any?) -> Boolean {
    override fun invoke(entry: Any?): Boolean {
        return when (kind) {
            0 -> {
                val checkFinishedTask = target as BackupCoordinator
                val request = entry as Request2
                checkFinishedTask.taskStore.getTask(request.task.key()) == null
            }
            else -> {
                val runStoreTask = target as Map.Entry<*, *>
                entry === runStoreTask.value
            }
        }
    }
}
