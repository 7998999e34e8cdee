package unnamed

import com.welririx.trimphotolib.backup.data.repository.BackupTaskRepository

// kind selects which of the two callbacks this instance performs
internal class BackupTaskCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kind 0 returns whether the task is in a final status. Any other kind only casts and
            // returns Unit. A wrong value type throws ClassCastException.
            0 -> BackupTaskRepository.isFinalStatus(value as BackupUploadTask)
            else -> {
                value as ListUpdate.Item
                Unit
            }
        }
    }
}
