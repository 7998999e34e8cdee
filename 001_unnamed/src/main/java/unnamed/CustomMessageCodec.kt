/*
 * Extends Flutter's standard message codec so a PlatformRouteSettings value travels as a tagged
 * list of its fields, while every other value uses the standard encoding.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class CustomMessageCodec : StandardMessageCodec() {
    companion object {
        @JvmField
        val instance = CustomMessageCodec()
    }

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-128).toByte() -> PlatformRouteSettings.fromList(readValue(buffer) as? List<Any?> ?: return null)
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is PlatformRouteSettings -> {
                // Byte 128 read back as a signed Byte is -128, which readValueOfType matches; the
                // list order must match what fromList expects.
                stream.write(128)
                writeValue(stream, listOf(value.type?.raw, value.name, value.arguments, value.path, value.extras))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
