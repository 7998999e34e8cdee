package unnamed

/**
 * Tells the uploader that the upload path queued new tasks: [dispatch] runs the action with its
 * payload. Kind 1 (tasks added) starts the polling loop, which hands the queued tasks to the
 * uploader; it ends by itself once the queues are empty.
 */
object UploadNotifier {
    fun dispatch(action: UploadNotifyAction, payload: Any?) = action.invoke(payload)
}

class UploadNotifyAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        if (kind == 1) PhotoUploadHelper.startPolling()
    }
}
