/*
 * The file is deleted before the index lock is taken, and the result is true only when deleteTasks
 * reports at least one removed record.
 */
package unnamed

import java.io.File

/**
 * 删除缓存文件，并从任务索引中删除该任务；返回是否删除了索引记录。
 */
class DeleteFileAndCheckTask(
    val storage: ResourceCache,
    val fileName: String,
    val taskKey: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        FileDeleter.delete(File(storage.cacheDirectory, fileName))
        val index = storage.index
        synchronized(index.lock) {
            return index.deleteTasks(setOf(taskKey)) > 0
        }
    }
}
