/*
 * Fetches thumbnail statuses for a list of ids from the photo API, logs the request and response
 * as JSON, and returns the status list or null.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.ThumbnailStatus
import kotlinx.coroutines.CancellationException

class ThumbnailStatusRequestLambda(val ids: List<Long>) {
    /**
     * 请求缩略图状态，失败时返回null
     */
    suspend fun run(): List<ThumbnailStatus>? {
        return try {
            val resp = PhotoHttpUtil.getApiService().getThumbnailStatus(Ids(ids))
            TrimLogger.info(
                "ThumbnailStatusRequester",
                "thumbnail status ids=${JsonParser.toJson(ids)}, code=${resp.code}, msg=${resp.msg}, list=${
                    JsonParser.toJson(
                        resp.data?.list
                    )
                }"
            )
            // A failed response gives null, and so does a successful response with no data.
            if (!resp.isSuccess) null else resp.data?.list
        } catch (t: CancellationException) {
            throw t
        } catch (e: Throwable) {
            TrimLogger.error(
                "ThumbnailStatusRequester",
                "thumbnail status request failed ids=${JsonParser.toJson(ids)}, error=${e.javaClass.simpleName}:${e.message}"
            )
            e.printStackTrace()
            null
        }
    }
}
