package unnamed

import com.welririx.trimphotolib.bean.TimeZoneListResult

object StreamRepository {
    /**
     * Must be assigned before any use, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiService: TrimPhotoApi
    var streamBasePath = "/p/api/v1/stream/"
    var requestCount = 0
    val decodeStreamPath = "/p/api/v1/video/decode/stream"
    val ioDispatcher: YJ = HK.b()
    var timeZoneList: TimeZoneListResult? = null
    var streamCache: HashMap<String, Any> = HashMap()

    suspend fun fetchTimeZoneList(): TimeZoneListResult? {
        val baseResponse =
            PhotoHttpUtil.requestNetworkSuspend<TimeZoneListResult, Any?>(block = TimeZoneListRequest(1, null))
        // Failure returns null, the same as a success with no data, so callers cannot tell the two
        // apart.
        return if (baseResponse.isSuccess) {
            baseResponse.data
        } else null
    }

    suspend fun fetchStreamCache(): HashMap<String, Any>? {
        val baseResponse =
            PhotoHttpUtil.requestNetworkSuspend<HashMap<String, Any>, Any?>(block = StreamCacheRequest(1, null))
        return if (baseResponse.isSuccess) {
            baseResponse.data
        } else null
    }

    suspend fun fetchStreamInfo(): HashMap<String, Any>? {
        val baseResponse =
            PhotoHttpUtil.requestNetworkSuspend<HashMap<String, Any>, Any?>(block = StreamInfoRequest(1, null))
        return if (baseResponse.isSuccess) {
            baseResponse.data
        } else null
    }
}
