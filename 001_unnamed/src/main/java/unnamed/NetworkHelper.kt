package unnamed

import com.welririx.libnetwork.network.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the player's NAS requests off the main thread and hands their results back on it: a successful
 * response's data to the success callback, a failed one's code and message to the error callback.
 */
object NetworkHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val httpUtil: RequestRunner = RequestRunner()

    fun httpUtil(): RequestRunner = httpUtil

    /** A request whose result nobody waits for. */
    fun execute(call: suspend () -> Any?) {
        scope.launch { runCatching { withContext(Dispatchers.IO) { call() } } }
    }

    fun <T> request(call: suspend () -> BaseResponse<T>?, onError: (Int?, String?) -> Any?, onSuccess: (T) -> Any?) =
        httpUtil.requestNetwork(false, call, ErrorCallbackAdapter { code, msg -> onError(code, msg) }, onSuccess)

    class RequestRunner {
        /** [showLoading] is the caller's wish for a loading indicator; the player shows its own. */
        fun <T> requestNetwork(showLoading: Boolean, call: suspend () -> BaseResponse<T>?, onError: ErrorCallbackAdapter, onSuccess: (T) -> Any?) {
            BaseMviViewModel.launchRequest(call, { code, msg -> onError.onError(code, msg) }) { onSuccess(it) }
        }
    }
}

/** An error callback, from a (code, message) lambda or a Java handler that also takes the request's model. */
class ErrorCallbackAdapter(private val handler: (Int?, String?) -> Unit) {

    constructor(onError: TriFunction<Any?, Any?, Any?, Any?>) : this({ code: Int?, msg: String? -> onError.invoke(code, msg, null); Unit })

    fun onError(code: Int?, msg: String?) = handler(code, msg)
}
