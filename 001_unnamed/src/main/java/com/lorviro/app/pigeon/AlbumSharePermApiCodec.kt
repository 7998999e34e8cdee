/*
 * A StandardMessageCodec that writes the share model as byte 128 and its grants as byte 129, each
 * followed by its list form, and reads both back.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Codec of AlbumSharePermApi: the share model and its grants travel as lists after their type byte. */
object AlbumSharePermApiCodec : StandardMessageCodec() {
    @Suppress("UNCHECKED_CAST")
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Bytes are signed, so -128 and -127 are the 128 and 129 that writeValue puts down. A
        // payload that is not a list reads as null instead of a model.
        return when (type) {
            (-128).toByte() -> (readValue(buffer) as? List<Any?>)?.let { AlbumShareCreatePigeonModel.fromList(it) }
            (-127).toByte() -> (readValue(buffer) as? List<Any?>)?.let { GrantsPigeonModel.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is AlbumShareCreatePigeonModel -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }
            is GrantsPigeonModel -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
