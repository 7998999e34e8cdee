package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The NAS API client ([ConfigClient]) and the running of its requests off the main thread. */
object HttpClientHolder {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun <T> create(service: Class<T>): T = ConfigClient.getService(service)

    /** A request giving a [Result]: its value to [onSuccess], its failure to [onFail], on the main thread. */
    fun <T : Any> executeRequest(
        requestResponse: suspend () -> Result<T>,
        onFail: suspend (Throwable) -> Unit,
        onSuccess: (T) -> Unit,
    ) {
        scope.launch {
            val result = runCatching { withContext(Dispatchers.IO) { requestResponse() } }.getOrElse { Result.failure(it) }
            result.fold({ onSuccess(it) }, { onFail(it) })
        }
    }

    /** A NAS request: a successful response's data to [onSuccess], else its code and message to [onError]. */
    fun execute(call: suspend () -> Any?, onSuccess: (Any?) -> Any?, onError: (Int?, String?) -> Any?) {
        BaseMviViewModel.launchAny(call, { code, msg -> onError(code, msg) }) { onSuccess(it) }
    }
}
