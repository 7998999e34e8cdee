/*
 * Runs a suspending request in a new coroutine on the Main dispatcher, because launch's argument
 * replaces the scope's IO dispatcher. The result goes to onSuccess. Any Exception, including one
 * thrown by onSuccess itself, goes to onError together with the request lambda.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 请求响应调用器，封装请求的异步执行和结果处理
 */
class RequestResponseInvoker :
    (suspend () -> Any?, (Exception, suspend () -> Any?) -> Unit, (Any?) -> Unit) -> Unit {

    /**
     * 调用方法，异步执行请求并根据结果执行相应回调
     * @param request 请求函数
     * @param onError 错误回调函数，接收错误信息和原始请求
     * @param onSuccess 成功回调函数，接收响应数据
     */
    override fun invoke(
        request: suspend () -> Any?,
        onError: (Exception, suspend () -> Any?) -> Unit,
        onSuccess: (Any?) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.Main) {
            try {
                onSuccess(request())
            } catch (e: Exception) {
                onError(e, request)
            }
        }
    }
}
