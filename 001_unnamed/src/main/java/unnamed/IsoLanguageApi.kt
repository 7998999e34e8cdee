package unnamed

import com.lorviro.nativevideo.entity.ISOLanguageModel
import com.welririx.libnetwork.network.BaseResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The video centre's language tables (ISO code -> display name in the asked language) and its system config. Each
 * table call sends the interface language and the cache headers that CacheInterceptor reads.
 */
interface IsoLanguageApi {
    @GET("/v/api/v1/language/iso")
    suspend fun getLanguageList(
        @Query("lan") lan: String,
        @HeaderMap headers: Map<String, String>,
    ): BaseResponse<List<ISOLanguageModel>>

    @GET("/v/api/v1/language/collection")
    suspend fun getLanguageCollection(
        @Query("lan") lan: String,
        @HeaderMap headers: Map<String, String>,
    ): BaseResponse<List<ISOLanguageModel>>

    @GET("/v/api/v1/language/names")
    suspend fun getLanguageNames(
        @Query("lan") lan: String,
        @HeaderMap headers: Map<String, String>,
    ): BaseResponse<List<ISOLanguageModel>>

    @GET
    suspend fun getConfig(@Url url: String): BaseResponse<Any>
}
