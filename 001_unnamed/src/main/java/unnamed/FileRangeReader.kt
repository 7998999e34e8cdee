package unnamed

import java.io.RandomAccessFile

/**
 * 对指定文件范围内的数据填充到缓冲区内
 *
 * @property offset 文件开始读取的偏移量 等价[RandomAccessFile.seek]
 * @property bufferOffset 写入到缓冲区的偏移量
 * @property length 读取数据的长度
 * @property buffer 缓冲区
 */
internal class FileRangeReader(
    private val offset: Int,
    private val bufferOffset: Int,
    private val length: Int,
    private val buffer: ByteArray
) : (RandomAccessFile) -> Int {
    override fun invoke(file: RandomAccessFile): Int {
        file.seek(offset.toLong())
        val remaining = file.length() - offset.toLong()
        // Caps the read at end of file: offset 950, file length 1000, length 100 reads at most 50
        // bytes.
        val bytesToRead = minOf(length.toLong(), remaining.coerceAtLeast(0L)).toInt()
        return file.read(buffer, bufferOffset, bytesToRead)
    }
}
