/*
 * Writes one chunk, moves the read and response positions forward by length, then rebuilds the
 * index ranges and refreshes the meta timestamp and size hint.
 */
package unnamed

/**
 * Persists one downloaded chunk to the cache and updates the cache index.
 */
class WriteChunkTask(
    val task: CacheTask,
    val offset: Long,
    val data: ByteArray,
    val length: Int,
) : () -> Unit {
    override fun invoke() {
        val resources = task
        val currentRanges = resources.snapshotRanges()

        // 将当前数据块写入缓存文件
        // Write the data block to the cache file.
        resources.blockStore.writeBlock(offset, data, length).also { range ->
            resources.addWrites(range)
        }

        resources.readPosition += length.toLong()
        resources.responsePosition += length.toLong()

        val index = resources.taskIndex
        // The chunk spans offset to offset plus length; for example, offset 4096 and length 1024
        // add 4096 to 5120 before merging.
        val appendedRanges = currentRanges + ByteRange(offset, length.toLong() + offset)
        val mergedRanges = index.mergeRanges(appendedRanges)
        resources.ranges = index.updateIndex(
            resources.cacheFileName,
            resources.taskKey,
            resources.totalSize,
            mergedRanges,
        )
        resources.lastMetaWriteAt = System.currentTimeMillis()
        val cacheFile = index.indexFile(resources.cacheFileName).takeIf { it.exists() }
        // sizeHint takes the index file's modification time, or 0 when the file does not exist.
        resources.sizeHint = cacheFile?.lastModified() ?: 0L
        resources.trackWritten(length)
    }
}
