package unnamed

import android.app.Activity
import android.content.Context
import androidx.activity.result.IntentSenderRequest

/**
 * Runs one mapped release-space delete: a Direct request is deleted at once; a Preparation asks
 * whether the local copies go too, then has the system confirm their removal. Every end, done,
 * cancelled or failed, goes to present (which reads the request in hand) and then to onFinished (which clears it).
 */
class DeleteFlowHandler(
    private val launch: (DeleteRequestMapper.MapResult.Preparation, IntentSenderRequest) -> Unit,
    private val confirmLocal: suspend (DeleteRequestMapper.MapResult.Preparation, Boolean) -> Boolean?,
    private val resolve: (Context, DeleteRequestMapper.DeleteRequest) -> DeleteRequestMapper.DeleteResult,
    private val buildResult: (DeleteRequestMapper.MapResult.Preparation) -> DeleteRequestMapper.DeleteResult,
    private val onFinished: (DeleteRequestMapper.DeleteResult) -> Unit,
    private val present: (DeleteRequestMapper.DeleteResult) -> Unit,
    private val createLaunchRequest: suspend (Context, DeleteRequestMapper.MapResult.Preparation) -> IntentSenderRequest,
) {
    suspend fun handle(context: Context, mapResult: DeleteRequestMapper.MapResult) {
        when (mapResult) {
            is DeleteRequestMapper.MapResult.Direct -> finish(resolve(context, mapResult.request))
            is DeleteRequestMapper.MapResult.Preparation -> {
                val deleteLocal = confirmLocal(mapResult, false)
                when {
                    deleteLocal == null -> finish(DeleteRequestMapper.DeleteResult.Cancelled)
                    deleteLocal && mapResult.localTargets.isNotEmpty() ->
                        launch(mapResult, createLaunchRequest(context, mapResult))
                    else -> finish(buildResult(mapResult.copy(localTargets = emptyList())))
                }
            }
            DeleteRequestMapper.MapResult.Empty,
            DeleteRequestMapper.MapResult.Unsupported,
            -> finish(DeleteRequestMapper.DeleteResult.Cancelled)
        }
    }

    /** The system's answer to the delete confirmation launched for this preparation. */
    fun onDeleteRequestResult(context: Context, preparation: DeleteRequestMapper.MapResult.Preparation, resultCode: Int) {
        finish(if (resultCode == Activity.RESULT_OK) buildResult(preparation) else DeleteRequestMapper.DeleteResult.Cancelled)
    }

    private fun finish(result: DeleteRequestMapper.DeleteResult) {
        present(result)
        onFinished(result)
    }
}
