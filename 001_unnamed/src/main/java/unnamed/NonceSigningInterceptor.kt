package unnamed

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Interceptor that adds a nonce (current time in milliseconds) to the query, form or JSON body
 * and to the headers of every request, and logs the request parameters.
 */
class NonceSigningInterceptor() : Interceptor {

    /**
     * The same millisecond value goes into the query or body and into a header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        // Exceptions are swallowed so that a failure never stops the request from being sent.
        try {
            // Generate nonce (timestamp in milliseconds)
            val nowTime = System.currentTimeMillis()

            // Parameter map for logging
            val requestParams = HashMap<String, Any>()
            requestParams["nonce"] = nowTime
            // Headers to add to the request
            val map = HashMap<String,Any>()
            map.put("nonce",nowTime)

            // Add query parameters from URL if present
            if (originalRequest.method == "GET") {
                // Only GET and POST are rewritten; other methods get only the nonce header.
                val builder = originalRequest.url.newBuilder()
                val httpUrl = builder.build()
                // For a repeated key only the first value is logged, since queryParameter returns
                // the first.
                val paramKeys = httpUrl.queryParameterNames
                for (key in paramKeys) {
                    val value = httpUrl.queryParameter(key)
                    // A parameter with no value is logged as the text "null".
                    requestParams.put(key,"$value")
                }

                // Add nonce to the URL query parameters using the same builder
                builder.addQueryParameter("nonce", nowTime.toString())
                requestBuilder.url(builder.build())
                // The original URL is logged, so the nonce does not appear in it.
                TrimLogger.instance.verbose("请求参数接口",originalRequest.url.toString())
                TrimLogger.instance.verbose("请求参数",requestParams.toString())
            } else if (originalRequest.method == "POST") {
                // Add body parameters from FormBody or JSON if present
                val requestBody = originalRequest.body
                if (requestBody is FormBody) {
                    // Handle FormBody (traditional key-value form data)
                    val formBody = requestBody
                    for (i in 0..<formBody.size) {
                        requestParams[formBody.encodedName(i)] = formBody.encodedValue(i)
                    }

                    // Create a new form body with the original fields and the nonce
                    val builder = FormBody.Builder()
                    for (i in 0..<formBody.size) {
                        // addEncoded copies the encoded pairs unchanged, so they are not encoded
                        // twice.
                        builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i))
                    }
                    builder.add("nonce", nowTime.toString())
                    requestBuilder.post(builder.build())

                    TrimLogger.instance.verbose("请求参数接口",originalRequest.url.toString())
                    TrimLogger.instance.verbose("请求参数",requestParams.toString())
                } else if (requestBody != null) {
                    // Handle JSON body: copy its parameters for logging and add the nonce to it
                    val buffer = aw()
                    requestBody.writeTo(buffer)
                    val json = buffer.O0()

                    // An empty body is sent unchanged with no nonce in it. A body that is not a
                    // JSON object makes the parser throw; the catch then sends the request with no
                    // nonce header either.
                    if (json.isNotEmpty()) {
                        // Parse JSON object to extract parameters
                        val jsonObject = JSONObject(json)

                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            requestParams[key] = jsonObject.getString(key)
                        }

                        // Add nonce to the JSON body
                        jsonObject.put("nonce", nowTime)
                        val modifiedJson = jsonObject.toString()

                        // Create a new JSON request with the nonce
                        val mediaType = "application/json; charset=utf-8".toMediaType()
                        // The new body is always UTF-8 JSON, whatever media type the original had.
                        requestBuilder.post(modifiedJson.toRequestBody(mediaType))

                        TrimLogger.instance.verbose("请求参数接口",originalRequest.url.toString())
                        TrimLogger.instance.verbose("请求参数",requestParams.toString())
                    }
                }
            }

            // Add nonce to headers
            for (entry in map.entries) {
                // Headers are added last, so an earlier exception skips them.
                requestBuilder.addHeader(entry.key, entry!!.value.toString())
            }
        } catch (e: Exception) {
            // On any failure, continue with what has been built so far
        }

        // After a failure, whatever was already set, such as a rewritten URL, is still sent.
        return chain.proceed(requestBuilder.build())
    }
}
