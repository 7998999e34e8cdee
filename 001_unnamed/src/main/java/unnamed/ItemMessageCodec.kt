/*
 * Lets ItemMessage values travel over a Flutter channel. Each one is written as the tag byte 128
 * followed by a 19-element list; all other values go to the standard codec unchanged. Reading and
 * writing must use the same field order: six strings, four numbers, four strings, then five
 * numbers. A change to ItemMessage's fields has to be made in both methods.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Message codec that encodes [ItemMessage] values under type id 128.
 */
@Suppress("NAME_SHADOWING")
object ItemMessageCodec : StandardMessageCodec() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        if (type == 128.toByte()) {
            val o = readValue(buffer)
            // If the payload after the tag is not a list, the result is null and no ItemMessage is
            // built.
            return (o as? List<*>)?.let {
                var index = 0
                // The index increases once per argument, so each list slot maps to the constructor
                // parameter in the same position.
                ItemMessage(
                    it[index++] as String?,
                    it[index++] as String?,
                    it[index++] as String?,
                    it[index++] as String?,
                    it[index++] as String?,
                    it[index++] as String?,
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    it[index++] as String?,
                    it[index++] as String?,
                    it[index++] as String?,
                    it[index++] as String?,
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                    (it[index++].let { if (it is Int) it.toLong() else it as Long? }),
                )
            }
        } else {
            return super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is ItemMessage) {
            // The tag is written first so that readValueOfType on the receiving side sends the
            // next value to the ItemMessage branch.
            stream.write(128)
            // The list is encoded through the standard codec's list handling, in the order that
            // readValueOfType expects.
            writeValue(
                stream,
                listOf(
                    value.str1,
                    value.str2,
                    value.str3,
                    value.str4,
                    value.str5,
                    value.str6,
                    value.num1,
                    value.num2,
                    value.num3,
                    value.num4,
                    value.str7,
                    value.str8,
                    value.str9,
                    value.str10,
                    value.num5,
                    value.num6,
                    value.num7,
                    value.num8,
                    value.num9,
                )
            )
        } else {
            super.writeValue(stream, value)
        }
    }
}
