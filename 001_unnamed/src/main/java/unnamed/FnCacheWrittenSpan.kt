package unnamed

/** 已写入的缓存段信息。 */
data class FnCacheWrittenSpan(
    /** 对应的 blockIndex */
    val blockIndex: Long,
    /** 该 block 在文件中的起始绝对位置 */
    val blockStartPosition: Long,
    /** 该 block 实际大小 */
    val blockSize: Long,
    val positionInTask: Long,
    val positionInFile: Long,
    val length: Long,
    /** 写入的文件路径 */
    val filePath: String,
)
