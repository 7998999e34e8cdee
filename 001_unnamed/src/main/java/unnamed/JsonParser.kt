package unnamed

import com.google.gson.Gson

/**
 * JSON to and from objects through one shared Gson. A string that is not JSON of the given type
 * throws Gson's JsonSyntaxException; an empty string gives null.
 */
object JsonParser {

    private val gson = Gson()

    fun gson(): Gson = gson

    fun get(): Gson = gson

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)

    fun <T> parse(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> parseJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)
}

/* The same helper under the other names its callers use. */
typealias JsonUtils = JsonParser
typealias JsonHelper = JsonParser
typealias JsonEncoder = JsonParser
typealias GsonHolder = JsonParser
typealias Converter = JsonParser
typealias GsonUtils = JsonParser
