package unnamed

import java.lang.reflect.Type

/** Parses JSON text into a generic type with the app's Gson ([JsonParser]). */
object GsonHelper {
    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T = JsonParser.gson().fromJson(json, type)
}
