/*
 * Extends Flutter's standard message codec with one custom type. A GlobalEvent is written as type
 * byte 0x80 followed by a two-element list of its key and data map. Reading that byte rebuilds the
 * event from the list, and all other values go to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object ParamMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            0x80.toByte() -> {
                // 0x80 我们定义为自定义 GlobalEvent
                val list = readValue(buffer) as? List<*>
                // A payload that is not a list decodes to null.
                if (list != null) {
                    GlobalEvent(
                        eventKey = list[0] as String,
                        data = list[1] as Map<String, Any?>?
                    )
                } else null
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is GlobalEvent -> {
                stream.write(0x80)
                writeValue(stream, listOf(value.eventKey, value.data))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
