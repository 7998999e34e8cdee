/*
 * Extends the standard Flutter codec with type tag 128 for AddSubtitleCreatePigeonModel. The model
 * is written as that tag followed by its toList form, and read back through fromList. Every other
 * value falls through to the base codec.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object AddSubtitlePermApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> {
        // If the value after the tag is not a list, this yields null instead of throwing.
        return (readValue(buffer) as? List<Any?>)?.let {
          AddSubtitleCreatePigeonModel.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is AddSubtitleCreatePigeonModel -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
