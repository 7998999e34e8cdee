package unnamed

import com.welririx.libphoto.model.TrimMediaInfo

class ResultCallbackAdapter(
    val callback: ResultCallback<TrimMediaInfo>
) : ResultListener<Any> {

    override fun onSuccess(result: Any?) {
        // A result that is not a MediaInfoResult throws here. Null fields become empty strings.
        val data = result as MediaInfoResult
        callback.success(
            TrimMediaInfo(
                packageName = data.packageName ?: "",
                path = data.path ?: ""
            )
        )
    }

    override fun onError(message: String) {
        callback.error(message)
    }
}
