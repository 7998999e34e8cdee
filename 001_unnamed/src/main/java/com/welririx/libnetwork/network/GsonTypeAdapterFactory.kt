/*
 * Lets Gson read JSON with underscored object keys into camel-case properties, and reads Int
 * values leniently. create() sends Int types to LenientIntTypeAdapter. Primitives, strings,
 * numbers, enums, arrays, collections and maps go straight to the next adapter, and every other
 * type is wrapped. For wrapped types, read() copies the current JSON object as text through
 * SimpleJsonWriter, renaming underscored keys with convertKey. It then hands a fresh JsonReader
 * over that text to the next adapter. Writing passes through unchanged.
 */
package com.welririx.libnetwork.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.StringReader
import java.util.Locale

class GsonTypeAdapterFactory : TypeAdapterFactory {

    /**
     * 将带下划线的属性名转换为驼峰（首段保持不变），teQ_Q -> teQQ，TeQ_ttt -> TeQTtt
     */
    private fun convertKey(key: String): String {
        // The first segment is kept as is, and each later non-empty segment gets its first
        // character upper-cased. So "user_name" becomes "userName", "a__b" becomes "aB" because
        // the empty segment is dropped, and "_id" becomes "Id".
        val parts = key.split("_")
        val builder = StringBuilder()
        builder.append(parts[0])
        for (i in 1 until parts.size) {
            var word = parts[i]
            if (word.isNotEmpty()) {
                word = if (word.isNotEmpty()) {
                    val first = word[0]
                    // Only a lower-case first character changes; a digit or capital stays, so
                    // "page_2" becomes "page2".
                    val firstUpper = if (first.isLowerCase()) {
                        val char = first.toString().uppercase(Locale.ROOT)
                        if (char.length > 1) {
                            if (first == 'ŉ') {
                                char
                            } else {
                                char[0] + char.substring(1).lowercase(Locale.ROOT)
                            }
                        } else {
                            if (char == first.toString().uppercase(Locale.ROOT)) {
                                first.titlecaseChar().toString()
                            } else {
                                char
                            }
                        }
                    } else {
                        first.toString()
                    }
                    firstUpper + word.substring(1)
                } else {
                    word
                }
                builder.append(word)
            }
        }
        return builder.toString()
    }

    override fun <T : Any?> create(
        gson: Gson,
        type: TypeToken<T>
    ): TypeAdapter<T>? {
        val raw = type.rawType

        // Int and Integer are matched before any delegate lookup, so every Int field is read by
        // LenientIntTypeAdapter whatever its JSON token.
        if (raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType) {
            return LenientIntTypeAdapter() as TypeAdapter<T>
        }

        // getDelegateAdapter skips this factory, so the wrapper reads through the next adapter in
        // the chain instead of calling itself again.
        val delegateAdapter: TypeAdapter<T> = gson.getDelegateAdapter(this, type)

        if (
            raw.isPrimitive || raw == String::class.java || Number::class.java.isAssignableFrom(raw)
            || raw == Boolean::class.javaPrimitiveType || raw.isEnum || raw.isArray
            || Collection::class.java.isAssignableFrom(raw) || Map::class.java.isAssignableFrom(raw)
        ) {
            return delegateAdapter
        }

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegateAdapter.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                // Null, string and other non-object tokens are read by the delegate straight from
                // the source stream, without buffering.
                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                    return delegateAdapter.read(reader)
                }

                // The whole object is consumed from reader here, so the source stream sits past
                // the closing brace when the delegate returns.
                val renamed = createNormalizedObjectReader(reader)
                return delegateAdapter.read(renamed)
            }
        }
    }

    /**
     * The source must be at BEGIN_OBJECT, because beginObject() is called on it first.
     */
    internal fun createNormalizedObjectReader(srcReader: JsonReader): JsonReader {
        val sink = StringBuilder(256)
        copyObjectWithNormalizedNames(srcReader, SimpleJsonWriter(sink))
        val out = JsonReader(StringReader(sink.toString()))
        // Leniency is carried over so the copy parses as leniently as the source would.
        out.isLenient = srcReader.isLenient
        return out
    }

    private fun copyObjectWithNormalizedNames(reader: JsonReader, writer: SimpleJsonWriter) {
        reader.beginObject()
        writer.beginObject()
        while (reader.hasNext()) {
            var name = reader.nextName()
            // Only this outer object's keys are renamed; nested values go through copyRawObject or
            // copyArray with their keys unchanged. So {"user_name":{"first_name":"a"}} becomes
            // {"userName":{"first_name":"a"}}. Two keys that map to one name, such as "userName"
            // and "user_name", are both written to the copy.
            if (name.contains("_")) {
                name = convertKey(name)
            }
            writer.name(name)
            copyValue(reader, writer)
        }
        reader.endObject()
        writer.endObject()
    }

    private fun copyRawObject(reader: JsonReader, writer: SimpleJsonWriter) {
        reader.beginObject()
        writer.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            writer.name(name)
            copyValue(reader, writer)
        }
        reader.endObject()
        writer.endObject()
    }

    private fun copyArray(reader: JsonReader, writer: SimpleJsonWriter) {
        reader.beginArray()
        writer.beginArray()
        while (reader.hasNext()) {
            when (reader.peek()) {
                JsonToken.BEGIN_OBJECT -> copyRawObject(reader, writer)
                JsonToken.BEGIN_ARRAY -> copyArray(reader, writer)
                JsonToken.STRING -> writer.value(reader.nextString())
                // Numbers keep their original text, so tokens such as "1e3" or long digit strings
                // reach the delegate without being rounded through a double.
                JsonToken.NUMBER -> writer.rawValue(reader.nextString())
                JsonToken.BOOLEAN -> writer.value(reader.nextBoolean())
                JsonToken.NULL -> {
                    reader.nextNull()
                    writer.nullValue()
                }
                else -> throw IOException("Unsupported token: ${reader.peek()} at ${reader.path}")
            }
        }
        reader.endArray()
        writer.endArray()
    }

    private fun copyValue(reader: JsonReader, writer: SimpleJsonWriter) {
        when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> copyRawObject(reader, writer)
            JsonToken.BEGIN_ARRAY -> copyArray(reader, writer)
            JsonToken.STRING -> writer.value(reader.nextString())
            JsonToken.NUMBER -> writer.rawValue(reader.nextString())
            JsonToken.BOOLEAN -> writer.value(reader.nextBoolean())
            JsonToken.NULL -> {
                reader.nextNull()
                writer.nullValue()
            }
            else -> throw IOException("Unsupported token: ${reader.peek()} at ${reader.path}")
        }
    }

    /**
     * 兼容解析 Int 字段，处理数字字符串、科学计数法、异常数据，返回 0 作为兜底值
     */
    class LenientIntTypeAdapter : TypeAdapter<Int>() {
        /**
         * Null, and any token that is neither a number nor a string (boolean, object, array),
         * yields 0. skipValue consumes the whole value so the stream stays aligned.
         */
        override fun read(reader: JsonReader): Int {
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    0
                }
                JsonToken.NUMBER -> parseIntSafely(reader.nextString())
                // Quoted numbers are accepted, so "42" in quotes reads as 42 and "abc" reads as 0.
                JsonToken.STRING -> parseIntSafely(reader.nextString())
                else -> {
                    reader.skipValue()
                    0
                }
            }
        }

        override fun write(out: JsonWriter, value: Int?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value)
            }
        }

        /**
         * For example, "42" gives 42, "1e3" gives 1000 and "12.9" gives 12. "3000000000" passes
         * through Long and is clamped to 2147483647. Unparseable text gives 0.
         */
        private fun parseIntSafely(value: String): Int {
            return try {
                value.toInt()
            } catch (e: NumberFormatException) {
                try {
                    // Values that fit a Long but not an Int are clamped, so "-3000000000" gives
                    // -2147483648.
                    value.toLong().coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                } catch (e1: NumberFormatException) {
                    try {
                        // Decimals are truncated toward zero, so "-12.9" gives -12. Kotlin's toInt
                        // clamps doubles outside the Int range and turns NaN into 0.
                        value.toDouble().toInt()
                    } catch (e2: NumberFormatException) {
                        0
                    }
                }
            }
        }
    }

    /**
     * 简单的 JSON 写入器，非法字符转义
     */
    class SimpleJsonWriter(private val out: StringBuilder) {
        enum class Scope {
            OBJECT,
            ARRAY
        }

        /**
         * first says no separator comma is needed yet; expectingName says an object is waiting for
         * a key rather than a value.
         */
        data class State(
            val scope: Scope,
            var first: Boolean = true,
            var expectingName: Boolean = false
        )

        /**
         * A stack of open containers, with the innermost one last. When it is empty, beforeValue
         * and afterValue do nothing, so a top-level value needs no state.
         */
        private val states = ArrayDeque<State>()

        fun beginObject() {
            beforeValue()
            out.append('{')
            states.addLast(State(Scope.OBJECT, expectingName = true))
        }

        /**
         * Containers must be closed in the order they were opened. Neither end method checks the
         * scope it pops; afterValue then readies the enclosing object for its next key.
         */
        fun endObject() {
            out.append('}')
            states.removeLastOrNull()
            afterValue()
        }

        fun beginArray() {
            beforeValue()
            out.append('[')
            states.addLast(State(Scope.ARRAY))
        }

        fun endArray() {
            out.append(']')
            states.removeLastOrNull()
            afterValue()
        }

        fun name(name: String) {
            // Throws when called outside an object, or twice in a row without a value in between.
            val state = states.lastOrNull() ?: throw IllegalStateException("name() called outside object")
            if (state.scope != Scope.OBJECT || !state.expectingName) {
                throw IllegalStateException("name() called in invalid state")
            }
            // In objects the comma goes before each key after the first, while arrays add it in
            // beforeValue. Writing {"a":[1,2]} emits '{', "a": with no comma, '[', 1, then ',' and
            // 2, then ']' and '}'.
            if (!state.first) {
                out.append(',')
            }
            state.first = false
            writeEscapedString(name)
            out.append(':')
            state.expectingName = false
        }

        fun value(value: String?) {
            beforeValue()
            if (value == null) {
                out.append("null")
            } else {
                writeEscapedString(value)
            }
            afterValue()
        }

        fun value(value: Boolean) {
            beforeValue()
            out.append(if (value) "true" else "false")
            afterValue()
        }

        /**
         * Appended unescaped, so callers must pass text that is already a valid JSON literal, such
         * as a number token.
         */
        fun rawValue(value: String) {
            beforeValue()
            out.append(value)
            afterValue()
        }

        fun nullValue() {
            beforeValue()
            out.append("null")
            afterValue()
        }

        private fun beforeValue() {
            val state = states.lastOrNull() ?: return
            if (state.scope == Scope.ARRAY) {
                if (!state.first) {
                    out.append(',')
                }
                state.first = false
            }
        }

        /**
         * After a value inside an object, the next call must be name(). Inside an array nothing
         * changes here, since the comma is added before the next value.
         */
        private fun afterValue() {
            val state = states.lastOrNull() ?: return
            if (state.scope == Scope.OBJECT) {
                state.expectingName = true
            }
        }

        private fun writeEscapedString(value: String) {
            out.append('"')
            for (char in value) {
                when (char) {
                    '"' -> out.append("\\\"")
                    '\\' -> out.append("\\\\")
                    '\b' -> out.append("\\b")
                    '\u000C' -> out.append("\\f")
                    '\n' -> out.append("\\n")
                    '\r' -> out.append("\\r")
                    '\t' -> out.append("\\t")
                    else -> {
                        if (char.code < 0x20) {
                            out.append("\\u")
                            out.append(char.code.toString(16).padStart(4, '0'))
                        } else {
                            out.append(char)
                        }
                    }
                }
            }
            out.append('"')
        }
    }
}
