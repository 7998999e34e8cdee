/*
 * Extends the standard Flutter codec with one custom type. P2PConnectConfig is written as tag byte
 * 128 followed by its field list, and reading that tag rebuilds the object through fromList.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object P2PConnectPluginCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> {
        // A payload under this tag that is not a list yields null rather than throwing.
        return (readValue(buffer) as? List<Any?>)?.let {
          P2PConnectConfig.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is P2PConnectConfig -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
