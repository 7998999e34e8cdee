/*
 * Flutter message codec that adds one custom type, PlatformToastSettings, which is written as tag
 * byte 128 followed by its list form; every other value goes to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PhotoMessageCodec : StandardMessageCodec() {

    public override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Type tag -128 (0x80) marks an encoded CustomMessage
        return if (type == (-128).toByte()) {
            // A payload that is not a list decodes to null instead of throwing.
            val fromList = readValue(buffer) as? List<*>
            if (fromList != null) {
                PlatformToastSettings.fromList(fromList)
            } else {
                null
            }
        } else {
            super.readValueOfType(type, buffer)
        }
    }

    public override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is PlatformToastSettings) {
            // write(128) emits the byte 0x80, which is read back as the signed value -128 in
            // readValueOfType.
            stream.write(128)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }

}
