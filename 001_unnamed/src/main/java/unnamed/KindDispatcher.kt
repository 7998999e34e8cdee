/*
 * A function object whose behaviour is fixed by kind. Kind 0 casts the argument to a list and, if
 * it is non-empty, launches a share coroutine on PhotoShareState.scope, then returns Unit. Any
 * other kind passes a Result on to start automatic photo backup.
 */
package unnamed

import com.lorviro.app.plugin.TRIMUploadPluginImpl
import com.welririx.trimphotolib.bean.DownloadModel
import kotlinx.coroutines.launch

class KindDispatcher(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(incoming: Any?): Any? {
    return when(kind) {
        0 -> {
            val downloadModel: List<*> = incoming as List<*>
            if (downloadModel.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                PhotoShareState.scope.launch { sendShareCoroutine(downloadModel as List<DownloadModel>) }
            }
            Unit
        }
        else -> {
            TRIMUploadPluginImpl.onStartAutoPhotoBackup(incoming as Result<*>)
        }
    }
    }
}
