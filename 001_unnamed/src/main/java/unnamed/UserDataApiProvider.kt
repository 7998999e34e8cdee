package unnamed

import com.lorviro.nativevideo.entity.UserDataConfigModel
import com.welririx.libnetwork.network.BaseResponse
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The video centre's per-user settings on the NAS: one JSON value under each key (e.g. "playlist:setting"). */
interface UserDataApi {
    @GET("/v/api/v1/user/config")
    suspend fun getConfig(@Query("key") key: String): BaseResponse<UserDataConfigModel>

    /** The body holds "key" and "value". */
    @POST("/v/api/v1/user/config")
    suspend fun updateConfig(@Body body: HashMap<String, Any>): BaseResponse<Any>
}

object UserDataApiProvider {
    fun api(): UserDataApi = ConfigClient.getService(UserDataApi::class.java)
}
