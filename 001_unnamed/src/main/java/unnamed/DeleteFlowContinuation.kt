/*
 * Runs the remote half of a delete flow and hands a non-null remote result to
 * performGalleryAction.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

internal suspend fun DeleteFlowCoordinator.handleRemotePlan(requireLocalDelete: DeleteOutcome, ids: Ids, ) {
    // Any outcome other than RequireLocalDelete makes this cast throw ClassCastException.
    val remoteAction = (requireLocalDelete as DeleteOutcome.RequireLocalDelete).remoteAction
    val remoteResult = requestRemoteDelete(remoteAction)
    if (remoteResult == null) {
        TrimLogger.instance.verbose(
            "GalleryDeleteWithLocalFlow",
            "[delete_with_local] flow_remote_failed ids=${ids.ids}"
        )
        owner.dismissLoadingDialog()
        return
    }
    performGalleryAction(owner, remoteResult)
}
