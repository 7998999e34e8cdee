/*
 * Adapts a RandomAccessFile to RandomAccessHandle. Every method is synchronized on this object, so
 * the seek in one readAt call and the reads after it cannot interleave with another call.
 */
package unnamed

import java.io.RandomAccessFile

class RandomAccessFileDataSource(
    private val randomAccessFile: RandomAccessFile
) : RandomAccessHandle() {

    @Synchronized
    override fun closeFile() {
        randomAccessFile.close()
    }

    @Synchronized
    override fun fileSize(): Long {
        return randomAccessFile.length()
    }

    /** Reads up to [byteCount] bytes; returns -1 if the end of the file comes before any byte. */
    @Synchronized
    override fun readAt(
        fileOffset: Long,
        array: ByteArray,
        arrayOffset: Int,
        byteCount: Int
    ): Int {
        randomAccessFile.seek(fileOffset)
        var totalBytesRead = 0
        // A single read may return fewer bytes than asked, so the loop keeps going until byteCount
        // is reached; asking for 100 bytes with 40 left returns 40; a byteCount of 0 returns 0.
        while (totalBytesRead < byteCount) {
            val bytesRead = randomAccessFile.read(
                array,
                arrayOffset + totalBytesRead,
                byteCount - totalBytesRead
            )
            if (bytesRead == -1) {
                return if (totalBytesRead == 0) -1 else totalBytesRead
            }
            totalBytesRead += bytesRead
        }
        return totalBytesRead
    }
}
