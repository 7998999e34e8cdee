/*
 * Bridges UPnP action results to a cast command callback, passing errors through unchanged.
 */
package unnamed

class ResultCallbackAdapter(
    val callback: CastCommandCallback
) : UpnpActionListener<Any?> {

    override fun onSuccess(result: Any?) {
        // The result must be a MediaInfoResult. Null fields are replaced with empty strings before
        // it is forwarded.
        val data = result as MediaInfoResult
        callback.onSuccess(
            MediaInfoResult(
                packageName = data.packageName ?: "",
                path = data.path ?: ""
            )
        )
    }

    override fun onError(message: String) {
        callback.onError(message)
    }
}
