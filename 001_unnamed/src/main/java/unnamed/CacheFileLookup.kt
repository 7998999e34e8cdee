/*
 * A function object that branches on a fixed index. Index 0 treats its target as FnCache and
 * builds a TaskState for a cache key from its recorded ranges and last update time. Any other
 * index passes the argument to a ProgressCallback2 and returns Unit.
 */
package unnamed

import java.io.File

class CacheFileLookup(private val target: Any?, private val index: Int): Function1<Any?, Any?>{
    override operator fun invoke(p1: Any?): Any? {
        return when(index) {
            0 -> {
                (target as FnCache).run {
                    p1 as String

                    val task = readIndex(p1)
                    // Sums the lengths of all recorded ranges, so a key with no ranges counts 0
                    // bytes.
                    val totalDownloadByte = getRanges(p1).sumOf { it.length() }

                    // Without an index entry, the time is the newest modification time among the
                    // key's index, .download, .blocks and data files. A missing file counts as 0,
                    // so the result is 0 when none of them exist.
                    val updateTime = if (task != null) task.lastAccessTimeMs else
                        with(cacheDirectory) {
                            val indexTime = indexFile(p1).takeIf { it.exists() }?.lastModified() ?: 0L
                            val temporaryTime = File(this, "$p1.download").takeIf { it.exists() }?.lastModified() ?: 0L
                            val ranges = File(this, "$p1.blocks").takeIf { it.exists() }?.lastModified() ?: 0L
                            val data = File(this, p1).takeIf { it.exists() }?.lastModified() ?: 0L

                            maxOf(indexTime, temporaryTime, ranges, data)
                        }
                    FnCache.TaskState(p1, totalDownloadByte, updateTime)
                }
            }

            else -> {
                (target as ProgressCallback2).onProgress(p1)
                Unit
            }
        }
    }
}
