/*
 * Turns a JSON object of string values into a ConcurrentHashMap. It returns an empty map for blank
 * input or any parse failure and switches to a streaming reader for large text.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.StringReader
import java.util.concurrent.ConcurrentHashMap

@JvmField
val gson = Gson()

fun parseJsonMap(value: String?): ConcurrentHashMap<String, String> {
    if (value.isNullOrEmpty() || value == "{}") {
        return ConcurrentHashMap()
    }
    
    val parse = runCatching {
        // 超过 2MB 时改为流式解析
        if (value.toByteArray().size > 1024 * 1024 * 2) {
            parseLargeJsonMap(value)
        } else {
            val type = object : TypeToken<ConcurrentHashMap<String, String>>() {}.type
            val result: ConcurrentHashMap<String, String> = gson.fromJson(value, type)
            result
        }
    }
    
    return parse.getOrDefault(ConcurrentHashMap())
}

@Throws(IOException::class)
fun parseLargeJsonMap(value: String?): ConcurrentHashMap<String, String> {
    val map = ConcurrentHashMap<String, String>()
    // Nested objects, arrays or null values make JsonReader throw, and parseJsonMap's runCatching
    // then yields an empty map; a repeated key keeps its last value.
    JsonReader(StringReader(value)).use { reader ->
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            val value = reader.nextString()
            map[key] = value
        }
        reader.endObject()
    }
    return map
}
