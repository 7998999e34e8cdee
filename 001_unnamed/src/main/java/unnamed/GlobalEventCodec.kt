/*
 * Extends Flutter's standard message codec so a GlobalEvent travels as type byte 128 followed by a
 * two-item list of the event key and the data map. Reading undoes writing, and any other type byte
 * or value falls through to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object GlobalEventCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return if (type == 128.toByte()) {
            val input = readValue(buffer)

            // A non-list payload after the 128 tag decodes to null instead of failing.
            val event = if (input is List<*>) input else null

            if (event != null) {
                val key = event[0] as String
                val data = event[1] as Map<String, Any?>?
                GlobalEvent(key, data)
            } else {
                null
            }
        } else {
            super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is GlobalEvent) {
            stream.write(128)
            writeValue(stream, listOf(value.eventKey, value.data))
        } else {
            super.writeValue(stream, value)
        }
    }
}
