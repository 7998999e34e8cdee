package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Asks the remote configuration server for the configuration. The server is the base URL that the Dart side set
 * (AppGlobals.channelId); the parameters go as a JSON object in a POST body, and the answer is a JSON object of
 * the configuration entries. Requests run one at a time off the main thread.
 */
class ConfigApiClient private constructor() {
    private val executor = Executors.newSingleThreadExecutor()
    private val requestIds = AtomicLong()
    private val gson = Gson()

    fun makeRequest(params: Map<String, Any?>, onError: ConfigErrorListener, onSuccess: ConfigResponseListener): Long {
        val requestId = requestIds.incrementAndGet()
        executor.execute {
            val dict = try {
                request(params)
            } catch (e: Exception) {
                onError.onError(requestId, e)
                return@execute
            }
            onSuccess.onResponse(dict)
        }
        return requestId
    }

    private fun request(params: Map<String, Any?>): Map<String, Any?> {
        val connection = URL(AppGlobals.channelId).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(gson.toJson(params).toByteArray()) }
            val code = connection.responseCode
            if (code !in 200..299) {
                throw java.io.IOException("remote config: HTTP $code")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            return gson.fromJson(body, object : TypeToken<Map<String, Any?>>() {}.type)
                ?: throw java.io.IOException("remote config: empty answer")
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private val instance by lazy { ConfigApiClient() }

        @JvmName("getInstanceFun")
        fun getInstance(): ConfigApiClient = instance
    }
}
