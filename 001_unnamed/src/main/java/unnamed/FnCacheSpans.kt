package unnamed

/** A span of written bytes under the name the cache index uses. */
typealias WrittenSpan = FnCacheWrittenSpan

/** Block cache ranges (end left out) by start, then end. */
class SpanComparator : Comparator<ByteRange> {
    override fun compare(a: ByteRange, b: ByteRange): Int =
        if (a.start != b.start) a.start.compareTo(b.start) else a.end.compareTo(b.end)
}

/** Written spans by block, then file, so that spans of one block file sit together. */
class SpanSortKey : Comparator<WrittenSpan> {
    override fun compare(a: WrittenSpan, b: WrittenSpan): Int =
        if (a.blockIndex != b.blockIndex) a.blockIndex.compareTo(b.blockIndex) else a.filePath.compareTo(b.filePath)
}

/** [first], then by position in the task, so spans that follow each other end up next to each other. */
class SpanSortKeyMapper(private val first: Comparator<WrittenSpan>) : Comparator<WrittenSpan> {
    override fun compare(a: WrittenSpan, b: WrittenSpan): Int =
        first.compare(a, b).takeIf { it != 0 } ?: a.positionInTask.compareTo(b.positionInTask)
}

/** Where the cache keeps the resources of its tasks. */
interface ResourceStore {
    fun saveResource(resource: FnCacheResource): Boolean
}

/** One task's cached bytes as the index counts them, for the size-based clean-up. */
data class FnCacheDatabaseTaskState(
    val taskKey: String,
    val taskKeyHash: String,
    val taskSize: Long,
    val createTimeMs: Long,
    val lastAccessTimeMs: Long,
)
