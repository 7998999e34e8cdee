/*
 * An OkHttp interceptor that rewrites JSON responses from two endpoints so failures show in the
 * top-level code and msg. On the media path, a code-0 reply whose data.result is not "succ" gets
 * code set to data.errno. On the play path, the top-level code is checked directly. A
 * GPU-unsupported-quality code gets its msg replaced by a localized text that names the encoder
 * and the resolution.
 */
package unnamed

import com.lorviro.player.R
import com.lorviro.player.widget.enums.VideoErrorType
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

class PlayErrorResponseInterceptor : Interceptor {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun replaceWithGpuError(json: JSONObject, response: Response): Response {
            val json2 = json.getJSONObject("data")
            // Each field is read under its snake_case key first and falls back to the camelCase
            // key when empty. format fills the encoder first and the resolution second.
            val videoEncoder = json2.optString("video_encoder").takeIf { !it.isNullOrEmpty() } ?: json2.optString("videoEncoder")
            val notSupportedResolution = json2.optString("not_supported_resolution").takeIf { !it.isNullOrEmpty() } ?: json2.optString("notSupportedResolution")
            val msg = ResourceHelper.getString(R.string.trim_error_gpu_unsupport_key_msg).format(videoEncoder, notSupportedResolution)
            json.put("msg", msg)
            // The rewritten body keeps the original content type.
            return response.newBuilder()
                .body(json.toString().toResponseBody(response.body?.contentType()))
                .build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val content: String

        when {
            // Matching is by substring of the full URL, so longer paths and query strings also
            // match.
            request.url.toString().contains("/v/api/v1/media/p") -> {
                val responseBody = response.body
                // A body can be read only once, so the text is captured here and every return
                // below builds a new body from it. A null body gives empty text.
                content = responseBody?.string() ?: ""
                try {

                    val json = JSONObject(content)
                    if (json.getInt("code") == 0) {
                        val json3 = json.getJSONObject("data")

                        if (json3.optString("result") != "succ") {
                            val errno = json3.optInt("errno")
                            json.put("code", errno)

                            return when (errno) {
                                VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code -> {
                                    replaceWithGpuError(json, response)
                                }
                                else -> response.newBuilder()
                                    .body(json.toString().toResponseBody(response.body?.contentType()))
                                    .build()
                            }
                        }

                    }
                } catch (e: Exception) {
                    // Bad JSON or a missing code key ends up here, and the original text is
                    // returned as it was.
                    e.printStackTrace()
                }

                // This rebuilt body carries no content type, unlike the rewritten responses.
                return response.newBuilder().body(content.toResponseBody()).build()
            }

            else -> {

                if (request.url.toString().contains("/v/api/v1/play/play")) {
                    val responseBody = response.body
                    val content = responseBody?.string() ?: ""
                    try {

                        val json = JSONObject(content)
                        when (json.getInt("code")) {
                            VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code -> {
                                return replaceWithGpuError(json, response)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return response.newBuilder().body(content.toResponseBody()).build()
                }
                // All other URLs pass through with their body unread.
                return response
            }
        }

    }
}
