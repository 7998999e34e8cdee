/*
 * Carries out a photo delete plan for the preview screen. A caller-supplied getPlan function turns
 * the selected photos into a DeleteOutcome. The coordinator then either sends the remote delete at
 * once, or first publishes a local delete request on deleteFlow and hands the remote part to a
 * coroutine. Remote requests map each RemoteDeleteAction case to a call on the owning
 * PhotoPreviewViewModel or its API, and turn a success into a GalleryAction. That view model also
 * supplies the loading dialog and the coroutine scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.RecyclebinClearOrDeleteResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DeleteFlowCoordinator constructor(
    val owner: PhotoPreviewViewModel,
) {
    /**
     * Planner built from four collaborators; only FileHashMapper is given the owning view model.
     */
    val planner = DeleteWithLocalPlanner(
        preferenceRepository = DeleteWithLocalGate(),
        localMediaRepository = RemoteDeletePolicy(),
        hashRepository = FileHashMapper(owner),
        localHashRepository = HashProviderHolder(),
    )

    /**
     * Created with no replay or extra buffer. If no subscriber is collecting, an emitted request
     * is dropped; otherwise emit suspends until every current subscriber has taken it.
     */
    val deleteFlow = MutableSharedFlow<LocalDeleteRequest>()

    /**
     * Runs getPlan on methodList and acts on the result. Here ids is used only for logging and for
     * the remote follow-up in the local branch.
     */
    suspend fun executeDeletePlan(
        ids: Ids,
        methodList: List<PhotoDetail.PhotoInfo>,
        getPlan: suspend (List<PhotoDetail.PhotoInfo>) -> DeleteOutcome,
    ) {
        when (val outcome = getPlan(methodList)) {
            is DeleteOutcome.DirectRemoteDelete -> {
                TrimLogger.verbose(
                    "GalleryDeleteWithLocalFlow",
                    "[delete_with_local] flow_plan direct_remote ids=${ids.ids}",
                )
                val response = requestRemoteDelete(outcome.remoteAction)
                // A null response means the remote call failed, so the loading dialog is closed
                // here and no gallery action is performed.
                if (response == null) {
                    owner.dismissLoadingDialog()
                    return
                }
                performGalleryAction(owner, response)
            }

            is DeleteOutcome.RequireLocalDelete -> {
                val localRequest = outcome.localDelete.request
                TrimLogger.verbose(
                    "GalleryDeleteWithLocalFlow",
                    "[delete_with_local] flow_plan require_local ids=${ids.ids} " +
                        "localTargetCount=${localRequest.targets.size} localTargetIds=${localRequest.targets.map { it.mediaId }}",
                )
                // The local request is emitted before the remote part is launched. When
                // subscribers exist, emit suspends until they take it, so the remote handling
                // starts only after delivery.
                deleteFlow.emit(
                    LocalDeleteRequest(
                        localDelete = outcome.localDelete,
                        onCompleted = IgnoreResultCallback(),
                    ),
                )

                // Launched instead of awaited, so executeDeletePlan returns before the remote part
                // finishes, and that work is cancelled if the view model is cleared.
                owner.viewModelScope.launch {
                    handleRemotePlan(outcome, ids)
                }
            }
        }
    }

    /**
     * Performs one remote action and returns the matching GalleryAction on success, or null on
     * failure. For example, a Recycle whose recycleRequest returns false yields null.
     */
    suspend fun requestRemoteDelete(action: RemoteDeleteAction): GalleryAction? {
        // These when expressions have no else, so every RemoteDeleteAction case must be listed here.
        val actionName = when (action) {
            is RemoteDeleteAction.Delete -> "Delete"
            is RemoteDeleteAction.Recycle -> "Recycle"
            is RemoteDeleteAction.DeleteComplete -> "DeleteComplete"
        }
        val actionIds = when (action) {
            is RemoteDeleteAction.Delete -> action.ids
            is RemoteDeleteAction.Recycle -> action.ids
            is RemoteDeleteAction.DeleteComplete -> action.ids
        }
        TrimLogger.info(
            tag = "PreviewDeleteDiag",
            msg = "remote_request action=$actionName ids=${actionIds.ids}",
        )
        return when (action) {
            is RemoteDeleteAction.Recycle -> {
                val success = owner.recycleRequest(action.ids)
                TrimLogger.info(
                    tag = "PreviewDeleteDiag",
                    msg = "remote_response action=Recycle ids=${actionIds.ids} success=$success",
                )
                if (success) GalleryAction.Recycle(action.ids) else null
            }

            is RemoteDeleteAction.DeleteComplete -> {
                // A null result from requestNetwork becomes null. Otherwise the DeleteComplete
                // action carries the returned task id, which may itself be null.
                val deleteResult = PhotoHttpUtil.requestNetwork<RecyclebinClearOrDeleteResult> {
                    owner.api.deleteFromRecycleBin(action.ids)
                }
                if (deleteResult == null) {
                    null
                } else {
                    GalleryAction.DeleteComplete(action.ids, deleteResult.taskInfo?.id)
                }
            }

            is RemoteDeleteAction.Delete -> {
                val success = owner.deletePhotosChecked(action.ids)
                TrimLogger.info(
                    tag = "PreviewDeleteDiag",
                    msg = "remote_response action=Delete ids=${actionIds.ids} success=$success",
                )
                if (success) GalleryAction.Delete(action.ids) else null
            }
        }
    }

}
