/*
 * Suspends to fetch server folder data through FlowController.responder as an ErrorCase3 result.
 */
package unnamed

private suspend fun requestOtherPathAccessCoroutine(): ErrorCase3<ServerFolderEx?, String?> =
    FlowController.responder.getServerFolderManage()
