/*
 * Declares the Retrofit endpoints of the video backend as suspend functions, so each call runs in
 * a coroutine and returns its parsed reply wrapped in BaseResponse. Most endpoints take a
 * free-form HashMap as the JSON body, which leaves the field names to the caller. Episode and
 * stream lists are fetched by GET with the item's guid in the path instead. Five functions post to
 * the same media path and differ only in body type and in how the reply is parsed.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.ItemListEntity
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.MediaStreamListInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.PlayQualityReqParams
import com.lorviro.nativevideo.entity.PlayTokenModel
import com.lorviro.nativevideo.entity.ResetAudioReqParams
import com.lorviro.nativevideo.entity.ResetMediaModel
import com.lorviro.nativevideo.entity.ResetSubTitleReqParams
import com.lorviro.nativevideo.entity.TranscodeModel

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("/v/api/v1/play/info")
    suspend fun getPlayInfo(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<PlayInfoModel>

    @POST("/v/api/v1/play/play")
    suspend fun startPlay(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<PlayPlayModel>

    @POST("/v/api/v1/stream")
    suspend fun getStreamInfo(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<MediaStreamInfoModel>

    @POST("/v/api/v1/play/token")
    suspend fun getPlayToken(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<PlayTokenModel>

    /**
     * The reply's data is typed as Any, so callers get no model from it; the same holds for
     * markWatched, setConfigByItem and resetMediaByMap.
     */
    @POST("/v/api/v1/play/record")
    suspend fun recordPlay(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<Any>

    @POST("/v/api/v1/item/watched")
    suspend fun markWatched(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<Any>

    @GET("/v/api/v1/episode/list/{guid}")
    suspend fun getEpisodes(
        @Path("guid") guid: String,
    ): BaseResponse<List<EpisodeItemModel>>

    @POST("/v/api/v1/play/quality")
    suspend fun getPlayQualities(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<List<PlayQualityModel>>

    @POST("/v/api/v1/play/setConfigByItem")
    suspend fun setConfigByItem(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<Any>

    /**
     * Shares this URL with the four functions below, so on the wire these requests differ only by
     * their body.
     */
    @POST("/v/api/v1/media/p")
    suspend fun transcode(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<TranscodeModel>

    @POST("/v/api/v1/media/p")
    suspend fun resetMediaByMap(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<Any>

    /**
     * These three send typed request objects instead of a map and read the reply as
     * ResetMediaModel.
     */
    @POST("/v/api/v1/media/p")
    suspend fun resetQuality(
        @Body body: PlayQualityReqParams,
    ): BaseResponse<ResetMediaModel>

    @POST("/v/api/v1/media/p")
    suspend fun resetSubtitle(
        @Body body: ResetSubTitleReqParams,
    ): BaseResponse<ResetMediaModel>

    @POST("/v/api/v1/media/p")
    suspend fun resetAudio(
        @Body body: ResetAudioReqParams,
    ): BaseResponse<ResetMediaModel>

    /**
     * When beforePlay is null, Retrofit leaves the query parameter out of the URL; otherwise it is
     * appended as before_play.
     */
    @GET("/v/api/v1/stream/list/{guid}")
    suspend fun getStreamList(
        @Path("guid") guid: String,
        @Query("before_play") beforePlay: Int?,
    ): BaseResponse<MediaStreamListInfoModel>

    @POST("/v/api/v1/item/list")
    suspend fun getItemList(
        @Body body: HashMap<String, Any>,
    ): BaseResponse<ItemListEntity>
}
