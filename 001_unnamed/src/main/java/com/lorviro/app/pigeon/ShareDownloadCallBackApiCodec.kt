/*
 * Extends the standard codec so ShareDownloadCallBackEntity travels as tag byte 128 followed by
 * its toList list; reading reverses this, and other types use the standard handling.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object ShareDownloadCallBackApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> {
        // A tagged value whose payload is not a list decodes to null.
        return (readValue(buffer) as? List<Any?>)?.let {
          ShareDownloadCallBackEntity.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is ShareDownloadCallBackEntity -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
