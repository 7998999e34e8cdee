/*
 * Runs a network block through the shared PhotoHttpUtil requester and never throws to the caller.
 * A null or failed response has its code passed to handleErrorCode only when bool is true. A null
 * result or any thrown error is returned as a new empty BaseResponse.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse

/**
 * es httpUtil 请求方法扩展
 * bool: 请求失败时是否处理错误码
 * block 网络请求
 */
suspend fun requestNetworkSuspendResponse(
    bool: Boolean,
    block: suspend () -> BaseResponse<Any>
): BaseResponse<Any> {
    try {
        val result = PhotoHttpUtil.getHttpUtil().requestResponse {
            block()
        }
        if ((result == null || !result.isSuccess()) && bool) {
            PhotoHttpUtil.handleErrorCode(result?.code)
        }
        return result ?: BaseResponse()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return BaseResponse()
}
