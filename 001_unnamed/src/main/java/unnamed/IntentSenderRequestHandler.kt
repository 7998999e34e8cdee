/*
 * Stores the result callback on the binder, then launches the request with the binder's launcher.
 */
package unnamed

import androidx.activity.result.IntentSenderRequest

/**
 * 保存结果回调并启动 IntentSender 请求。
 */
internal class IntentSenderRequestHandler(
    private val binder: ViewModelBinder
) : Function2<IntentSenderRequest, GalleryRequestHolder.PendingRequest.ResultCallback, Unit> {

    override fun invoke(intentSenderRequest: IntentSenderRequest, result: GalleryRequestHolder.PendingRequest.ResultCallback) {
        // The callback replaces any earlier pending one.
        binder.pendingResult = result
        binder.launcher.launch(intentSenderRequest)
    }
}
