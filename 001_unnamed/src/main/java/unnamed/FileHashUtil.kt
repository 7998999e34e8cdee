/*
 * Turns a file path into a 64-character lowercase hex fingerprint, or an empty string on any
 * failure. Files of 64 KiB or more get a cheap sum over their first and last 64 KiB plus their
 * length; smaller files get a full SHA-256. Either result, as hex text, is hashed again with
 * SHA-256. A DigestContext lets callers reuse one buffer and digest across calls, so a single
 * context should not serve concurrent calls.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

object FileHashUtil {
    var hashCache = ConcurrentHashMap<String, String>()

    class DigestContext(
        val buffer: ByteArray,
        val sha256Digest: MessageDigest
    )

    /**
     * 根据文件路径计算哈希值，失败时返回空字符串
     */
    fun computeFileHash(path: String?, context: DigestContext? = null): String {
        // A null or empty path skips straight to the empty-string result.
        path?.takeIf { it.isNotEmpty() }?.let {
            val startTime = System.currentTimeMillis()
            val file = File(it)
            try {
                if (file.exists().not() || file.isFile.not()) {
                    throw IllegalArgumentException("文件不存在或不是有效文件")
                }
                // The quick sum becomes unpadded hex, while small files yield 64 hex characters of
                // SHA-256.
                val hash = if (file.length() >= 64 * 1024) computeQuickHash(
                    file,
                    context?.buffer
                ).toString(16).lowercase() else (context?.sha256Digest ?: MessageDigest.getInstance("SHA-256")).let {
                    it.reset()
                    file.inputStream().use { input ->
                        val buf = context?.buffer ?: ByteArray(65536)
                        // Reads until read returns -1 and feeds the digest only the bytes actually
                        // read.
                        generateSequence { input.read(buf).takeIf { it != -1 } }.forEach { len ->
                            it.update(buf, 0, len)
                        }
                    }
                    it.digest().toHexString().lowercase()
                }
                // Rehashing the hex text makes both branches end as 64 lowercase hex characters.
                val h = hash.toByteArray(Charsets.UTF_8)
                val sha256Digest = context?.sha256Digest ?: MessageDigest.getInstance("SHA-256")
                sha256Digest.reset()
                sha256Digest.update(h)
                val digest: ByteArray = sha256Digest.digest()
                return digest.toHexString().lowercase()
            } catch (e: Throwable) {
                TrimLogger.getInstance().error("HashFileUtil", e.stackTraceToString())
            }
        }
        return ""
    }

    /**
     * 快速哈希：按小端序把文件首尾各 64KB 当作 long 累加，再加上文件长度
     */
    private fun computeQuickHash(file: File, readBuffer: ByteArray?): ULong {
        require(file.length() >= 64 * 1024) { "文件太小" }

        // A caller's buffer must hold at least 128 KiB, because the tail chunk is written at
        // offset 64 KiB.
        val buffer = readBuffer ?: ByteArray(128 * 1024)

        RandomAccessFile(file, "r").use { raf ->
            readChunk(raf, 0, buffer, 0)
            // For a file of exactly 64 KiB, both chunks read the same bytes.
            readChunk(raf, file.length() - 64 * 1024, buffer, 64 * 1024)

            // Adds 16384 longs (128 KiB / 8) plus the length, and ULong addition wraps modulo 2^64
            // on overflow.
            var sum = 0uL
            ByteBuffer.wrap(buffer, 0, 128 * 1024)
                .order(ByteOrder.LITTLE_ENDIAN)
                .also { bb ->
                    while (bb.hasRemaining()) {
                        sum += bb.long.toULong()
                    }
                }
            sum += file.length().toULong()
            return sum
        }
    }

    private fun readChunk(raf: RandomAccessFile, pos: Long, buffer: ByteArray, offset: Int) {
        raf.seek(pos)
        val bytesRead = raf.read(buffer, offset, 64 * 1024)
        // A read that returns fewer bytes than asked fails the check rather than being retried.
        check(bytesRead == 64 * 1024) { "无效读取 $bytesRead 字节" }
    }

    private fun ByteArray.toHexString(): String =
        StringBuilder().run {
            this@toHexString.forEach {
                // Masking with 0xFF maps negative bytes into 00–ff, and single digits get a
                // leading zero.
                val hex = Integer.toHexString(it.toInt() and 0xFF)
                if (hex.length == 1) append("0").append(hex) else append(hex)
            }
            toString()
        }
}
