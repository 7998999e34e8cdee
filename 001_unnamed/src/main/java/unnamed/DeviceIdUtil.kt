/*
 * Hashes a string with SHA-1 and writes bytes as uppercase hex. sha1Bytes hashes the string's
 * UTF-8 bytes, and toHexUpperCase formats a digest two characters per byte, so a 20-byte SHA-1
 * digest becomes 40 characters.
 */
package unnamed

import java.security.MessageDigest
import java.util.Locale

import okhttp3.internal.and

object DeviceIdUtil {
    @JvmField
    var cache = ""

    /**
     * byte[]转16进制（大写）
     */
    fun toHexUpperCase(byte: ByteArray): String {
        val sb = StringBuilder()
        for (element in byte) {
            // Masking turns negative bytes into 0..255, so -1 gives "ff", not "ffffffff".
            val toHexString =
                Integer.toHexString(
                    element and 0xFF
                )
            // Keeps two characters per byte, e.g. 0x0A becomes "0A".
            if (toHexString.length == 1) {
                // 1得到一位的进行补0操作
                sb.append("0")
            }
            sb.append(toHexString)
        }
        return sb.toString().uppercase(Locale.CHINA)
    }

    fun sha1Bytes(secretKey: String): ByteArray {
        return try {
            val instance: MessageDigest = MessageDigest.getInstance("SHA1")
            instance.reset()
            instance.update(secretKey.toByteArray(Charsets.UTF_8))
            instance.digest()
        } catch (oom: Throwable) {
            return "".toByteArray(Charsets.UTF_8)
        }
    }

}
