/*
 * Flutter message codec with one custom type. A ShareFileUrlInfo is written as the tag byte 128
 * followed by a list of url and params. It is read back under the tag -128, which is the same byte
 * read as signed.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PigeonMessageCodec : StandardMessageCodec() {
    public override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            ((-128).toByte()) -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    // Element 0 must be a String and element 1 a map, or the casts throw. A value
                    // that is not a list gives null.
                    ShareFileUrlInfo(it[0] as String, it[1] as Map<String, Any?>)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    public override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ShareFileUrlInfo -> {
                stream.write(128)
                writeValue(
                    stream,
                    listOf(value.url, value.params)
                )
            }

            else -> super.writeValue(stream, value)
        }
    }
}
