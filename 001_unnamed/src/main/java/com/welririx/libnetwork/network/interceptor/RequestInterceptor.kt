/*
 * Adds default params from a provider to each outgoing request, without overwriting params the
 * request already carries. addParams picks where the params go. For GET they become query
 * parameters, for a FormBody they become form fields, and for other bodies they become JSON
 * fields. A non-GET request without a body passes through untouched. Blank values are dropped
 * before any of this, and if nothing is left the request is forwarded as is.
 */
package com.welririx.libnetwork.network.interceptor

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

/**
 * Request interceptor.
 *
 *  use providers to get request params.
 */
class RequestInterceptor
/**
 * Adds the non-blank params of the provider without replacing params the request already has.
 *
 * @param paramProvider optional request param provider
 */
@JvmOverloads
constructor(
    private val paramProvider: RequestParamProvider? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // The constructor's provider takes precedence; the shared RequestParamProviders.provider
        // is read on each request, so replacing it affects later calls.
        val params = (paramProvider ?: RequestParamProviders.provider).params()
        val newMap = mutableMapOf<String, String>()

        params.entries.forEach {
            // For example, {"token":"abc","lang":" "} keeps only token.
            if (!it.value.isBlank()){
                newMap[it.key] = it.value
            }
        }

        if (newMap.isEmpty()) {
            return chain.proceed(chain.request())
        }
        // add params to request
        return chain.proceed(addParams(chain.request(), newMap))
    }

    private fun addParams(request: Request, params: Map<String, String>): Request {
        return when {
            // The GET check comes first, so a GET that carries a body still gets query params.
            request.method.equals("GET", ignoreCase = true) -> {
                addQueryParams(request, params)
            }
            request.body is FormBody -> {
                addFormParams(request, params)
            }
            // Any other body goes to the JSON path, which returns the request unchanged unless the
            // content type's subtype ends in json.
            request.body != null -> {
                addJsonParams(request, params)
            }
            else -> {
                request
            }
        }
    }

    private fun addQueryParams(request: Request, params: Map<String, String>): Request {
        val urlBuilder = request.url.newBuilder()
        params.entries.forEach(action = {
            val key = it.key
            val value = it.value
            if (request.url.queryParameter(key) == null) {
                urlBuilder.addQueryParameter(key, value)
            }
        })
        return request.newBuilder().url(urlBuilder.build()).build()

    }

    private fun addJsonParams(request: Request, params: Map<String, String>): Request {
        // only JSON
        val requestBody = request.body
        val contentType = requestBody?.contentType()

        val subType = contentType?.subtype
        if (requestBody != null && subType != null) {
            // The subtype match ignores case, so both application/json and
            // application/vnd.api+json qualify.
            if (subType.endsWith("json", true)) {
                try {
                    val buffer = Buffer()
                    // Writing the body into a Buffer is the only way to read its text, because a
                    // RequestBody has no getter for its content.
                    requestBody.writeTo(buffer)
                    // read the body as a string
                    val jsonString = buffer.readUtf8()
                    // A blank body gets no params, because JSONObject cannot parse it.
                    if (!jsonString.isBlank()) {
                        // A body that is not a JSON object, such as an array, throws here; the
                        // catch then leaves the request unchanged.
                        val jsonObject = JSONObject(jsonString)
                        params.entries.forEach {
                            val key = it.key
                            val value = it.value
                            if (!jsonObject.has(key)) {
                                jsonObject.put(key, value)
                            }
                        }
                        // The original content type string is reused, so a charset parameter
                        // carries over to the new body.
                        return request.newBuilder().method(
                            request.method, jsonObject.toString().toRequestBody(contentType.toString().toMediaTypeOrNull())).build()
                    }
                } catch (e: Exception) {
                    // do nothing
                }

            }
        }
        return request
    }

    private fun addFormParams(request: Request, params: Map<String, String>): Request {
        val formBody = request.body as FormBody
        // A FormBody cannot be modified, so a new builder receives every original field, in order,
        // followed by the new ones.
        val formBodyBuilder = FormBody.Builder()
        val paramNames = mutableSetOf<String>()
        for (n in 0 until formBody.size) {
            val name = formBody.name(n)
            paramNames.add(name)
            formBodyBuilder.add(name, formBody.value(n))
        }
        params.entries.forEach {
            val key = it.key
            val value = it.value
            // Keys already in the form are skipped, so the request's own values win.
            if (!paramNames.contains(key)) {
                formBodyBuilder.add(key, value)
            }
        }
        return request.newBuilder().method(request.method, formBodyBuilder.build()).build()

    }
}
