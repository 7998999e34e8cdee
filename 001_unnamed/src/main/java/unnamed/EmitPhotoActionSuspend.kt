/*
 * Emits a PhotoAction of the stored type into the handler's view-model data flow, and skips the
 * emit if any link there is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoAction
import kotlinx.coroutines.CoroutineScope

class EmitPhotoActionSuspend(
    private val handler: MoreDialogHandler,
    private val action: PhotoActionType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        handler.activityViewModel?.dataChange?.dataItems?.emit(PhotoAction(action))
    }
}
