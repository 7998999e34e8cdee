/*
 * Predicate chosen by kind: kind 0 accepts a BackupUploadTask whose status is completed, ignored,
 * canceled or deleted; any other kind accepts non-empty strings.
 */
package unnamed

class TaskFilter(val kind: Int) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return when (this.kind) {
            0 -> when ((p1 as BackupUploadTask).status) {
                TaskStatus.COMPLETED, TaskStatus.IGNORED, TaskStatus.CANCELED, TaskStatus.DELETED -> true
                else -> false
            }

            else -> (p1 as String).length > 0
        }
    }
}
