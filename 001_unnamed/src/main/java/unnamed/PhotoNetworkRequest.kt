package unnamed

import com.welririx.libnetwork.network.BaseResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * 处理网络请求
 */
suspend fun <T> PhotoNetworkRequest(
    success: (T?) -> Unit,
    error: (Int?, String?) -> Unit,
    action: suspend () -> BaseResponse<T>
) {
    try {
        val response: BaseResponse<T>? = PhotoHttpUtil.getHttpUtil().requestResponse { action() }

        // A null response counts as a failure, and error then receives a null code and message.
        if (response == null || !response.isSuccess()) {
            error(response?.code, response?.msg)
            PhotoHttpUtil.logFailedResponse(response)
            PhotoHttpUtil.handleErrorCode(response?.code)
        } else {
            success(response.data)
            LoadingDialog.instance?.dismiss()
            LoadingDialog.instance = null
        }
    } catch (th: Throwable) {
        if (th is CancellationException) throw th
        // Other exceptions, including those from the callbacks, are printed and never rethrown.
        // A failed request itself reaches error above, as requestResponse turns it into a response.
        th.printStackTrace()
    }
}
