/*
 * Extends Flutter's standard message codec with three custom message types, each tagged by one
 * byte and sent as a list of its fields. writeValue emits the tag and then the component list.
 * readValueOfType maps the matching tag back and rebuilds each message from the list by position.
 * Other types fall through to StandardMessageCodec, and INSTANCE provides one shared codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class PigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      (-128).toByte() -> {
        // Integers decoded from the channel can arrive as Int rather than Long, so fields 1 and 5
        // are widened. A payload that is not a list yields null.
        return (readValue(buffer) as? List<Any?>)?.let {
          PlaybackCoordinatorCommandMessage(
            it[0] as String?,
            it[1].let { num -> if (num is Int) num.toLong() else num as Long? },
            it[2] as String?,
            it[3] as String?,
            it[4] as String?,
            it[5].let { num -> if (num is Int) num.toLong() else num as Long? },
            it[6] as String?,
            it[7] as String?,
            it[8] as String?
          )
        }
      }
      (-127).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          CommandReplyMessage(
            it[0].let { num -> if (num is Int) num.toLong() else num as Long? },
            it[1] as String?,
            it[2] as String?,
            it[3] as String?,
            it[4] as String?,
            it[5].let { num -> if (num is Int) num.toLong() else num as Long? },
            it[6] as String?,
            it[7] as String?
          )
        }
      }
      (-126).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          MessageWrapper.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is PlaybackCoordinatorCommandMessage -> {
        // write(128) emits byte 0x80, which the reader sees as signed -128; 129 and 130 likewise
        // pair with -127 and -126.
        stream.write(128)
        // The list order must match the reader's indices, so changing the order or count of the
        // componentN values breaks decoding.
        writeValue(stream, listOf(
          value.component1(),
          value.component2(),
          value.component3(),
          value.component4(),
          value.component5(),
          value.component6(),
          value.component7(),
          value.component8(),
          value.component9()
        ))
      }
      is CommandReplyMessage -> {
        stream.write(129)
        writeValue(stream, listOf(
          value.component1(),
          value.component2(),
          value.component3(),
          value.component4(),
          value.component5(),
          value.component6(),
          value.component7(),
          value.component8()
        ))
      }
      is MessageWrapper -> {
        stream.write(130)
        writeValue(stream, listOf(
          value.component1(),
          value.component2(),
          value.component3(),
          value.component4(),
          value.component5(),
          value.component6(),
          value.component7()
        ))
      }
      else -> super.writeValue(stream, value)
    }
  }
  companion object {
    val INSTANCE : PigeonCodec = PigeonCodec()
  }
}
