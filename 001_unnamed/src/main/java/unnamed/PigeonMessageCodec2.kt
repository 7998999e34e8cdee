/*
 * Extends Flutter's standard codec so a KeepAliveRequest travels as a tagged list of eleven
 * fields, while other values keep the standard encoding. Reading and writing must use the same
 * field order.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PigeonMessageCodec2 : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      (-128).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          // Field 8 accepts an Int or a Long and always gives a Long; an enum raw value with no
          // match becomes null.
          KeepAliveRequest(it[0] as String?, it[1] as String?, it[2] as Number?, it[3] as String?, it[4] as Number?, (it[5] as Number?)?.toInt(), it[6] as String?, (it[7] as Number?)?.toInt(), it[8].let { value -> if (value is Int) value.toLong() else value as Long? }, (it[9] as Int?)?.let { raw -> TransferType.values().firstOrNull { entry -> entry.raw == raw } }, (it[10] as Int?)?.let { raw -> NetworkType.values().firstOrNull { entry -> entry.raw == raw } })
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is KeepAliveRequest -> {
        stream.write(128)
        writeValue(stream, listOf(value.key, value.value, value.size, value.title, value.offset, value.priority, value.tag, value.retryCount, value.deadline, value.transferType?.raw, value.networkType?.raw))
      }
      else -> super.writeValue(stream, value)
    }
  }
}
