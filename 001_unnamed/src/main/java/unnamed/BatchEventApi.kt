/*
 * Retrofit suspend call that posts a map body to a fixed absolute URL, which overrides any base
 * URL, and returns a wrapped string response.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface BatchEventApi {
    @POST("https://event.backend.example/api/v1/fe_batch")
    suspend fun postBatch(
        @Body body: HashMap<String, Any>
    ): BaseResponse<String>
}
