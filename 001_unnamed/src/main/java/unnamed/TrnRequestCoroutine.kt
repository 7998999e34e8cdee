/*
 * Passes the continuation to NetworkRequestBlock, so the coroutine stays suspended until that
 * block resumes it.
 */
package unnamed

import java.util.LinkedHashMap
import kotlin.coroutines.suspendCoroutine

suspend fun HttpManager.requestCoroutine(
    method: LinkedHashMap<String, Any?>,
    headerParam: RequestOptions,
    trnConfig: ConfigApplier
) {
    suspendCoroutine<Unit> {
        trnRequest.requestNetwork(NetworkRequestBlock(it, method, null), headerParam, trnConfig)
    }
}
