/*
 * Retrofit declarations for the subtitle endpoints. Predownload, search and download are POSTs
 * with a map body. Delete is a DELETE that also carries a body. Two raw-body GETs fetch a stream
 * by guid or by any URL.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.nativevideo.entity.SearchSubtitleModel
import com.lorviro.nativevideo.entity.SubtitleStream
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface SubtitleApi {
    @POST("/v/api/v1/subtitle/predownload")
    suspend fun predownloadSubtitle(@Body params: HashMap<String, Any>): BaseResponse<Boolean>

    @POST("/v/api/v1/subtitle/search")
    suspend fun searchSubtitle(@Body params: HashMap<String, Any>): BaseResponse<SearchSubtitleModel>

    /**
     * Retrofit's plain DELETE annotation allows no body, so the generic HTTP form with hasBody =
     * true is used.
     */
    @HTTP(method = "DELETE", path = "/v/api/v1/subtitle/del", hasBody = true)
    suspend fun deleteSubtitle(@Body params: HashMap<String, Any>): BaseResponse<Boolean>

    @POST("/v/api/v1/subtitle/download")
    suspend fun downloadSubtitle(@Body params: HashMap<String, Any>): BaseResponse<SubtitleStream>

    /**
     * Because encoded = true, the guid is inserted without percent-encoding, so any reserved
     * characters in it reach the path unchanged.
     */
    @GET("/v/api/v1/subtitle/dl/{stream_guid}")
    suspend fun getSubtitleStream(@Path("stream_guid",encoded = true) guid:String):Response<ResponseBody>

    /**
     * With Streaming, the body is not read into memory, so the caller must consume and close it.
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
