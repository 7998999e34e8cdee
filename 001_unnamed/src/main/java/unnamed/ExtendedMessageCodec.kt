/*
 * Lets PlatformRouteSettings values cross the Flutter channel: writing emits type byte 128 and
 * then the fields as a list, and reading that byte decodes the list back; all other values keep
 * the standard encoding.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * 扩展的消息编解码器，支持 PlatformRouteSettings
 */
internal object ExtendedMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // 128 = 0x80，用于标识 PlatformRouteSettings
            (-128).toByte() -> (readValue(buffer) as? List<Any?>)?.let { 
                PlatformRouteSettings.PlatformRouteSettingsDecoder.fromList(it) 
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is PlatformRouteSettings -> {
                stream.write(128)
                // The field order must match what fromList reads, because the value travels as a
                // positional list.
                writeValue(stream, value.run { listOf(type?.raw, uuid, name, args, preventPopGesture) })
            }
            else -> super.writeValue(stream, value)
        }
    }
}
