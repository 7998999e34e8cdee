/*
 * Holds the shared API handle, a coroutine scope and cached server data for stream-related
 * requests. Each fetch method suspends on one API call through the HTTP helper and returns the
 * response data only when the response reports success. Any other result gives null.
 */
package unnamed

import com.welririx.trimphotolib.bean.TimeZoneListResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object StreamRepository {
    /**
     * Must be assigned before any fetch method runs; reading an unassigned lateinit property
     * throws.
     */
    lateinit var apiService: TrimPhotoApi
    var streamBasePath = "/p/api/v1/stream/"
    var requestCount = 0
    val decodeStreamPath = "/p/api/v1/video/decode/stream"
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope's other
     * children. The scope's work runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * None of the fetch methods here write this field or streamCache; callers store the results
     * they fetch.
     */
    var timeZoneList: TimeZoneListResult? = null
    var streamCache: HashMap<String, Any> = HashMap()

    /**
     * Returns null on any unsuccessful response, so callers cannot tell a failure from missing
     * data.
     */
    suspend fun fetchTimeZoneList(): TimeZoneListResult? {
        val baseResponse =
            PhotoHttpUtil.requestNetworkSuspend { apiService.getTimeZoneSupport() }
        return if (baseResponse.isSuccess()) {
            baseResponse.data
        } else null
    }

    suspend fun fetchStreamCache(): HashMap<String, Any>? {
        val baseResponse =
            PhotoHttpUtil.requestNetworkSuspend { apiService.getSysConfigList() }
        return if (baseResponse.isSuccess()) {
            baseResponse.data
        } else null
    }

    suspend fun fetchStreamInfo(): HashMap<String, String?>? {
        val baseResponse =
            PhotoHttpUtil.requestNetworkSuspend { apiService.getServerSysInfo() }
        return if (baseResponse.isSuccess()) {
            baseResponse.data
        } else null
    }
}
