package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Asks whether the folder at [path] can be written and tells [callback] (as checkFolderAccess
 * does). The trailing continuation argument of the compiled form is unused.
 */
class FolderInfoJob(
    private val viewModel: PhotoDirViewModel,
    private val path: String,
    private val callback: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = PhotoHttpUtil.requestNetwork(RequestFolderAccessJob(viewModel, path)::run) as Map<*, *>?
        callback(result?.get("hasWriteAccess") == true)
    }
}
