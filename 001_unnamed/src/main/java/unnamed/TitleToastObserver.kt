/*
 * Collects the view model's showToast flow and shows each message with ToastHelper.
 * flowWithLifecycle pauses collection while the activity is below STARTED. The call returns only
 * when the flow completes or the scope is cancelled.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.main.PhotoActivity
import kotlinx.coroutines.CoroutineScope

class TitleToastObserver(
    private val activity: PhotoActivity,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        activity.viewModel.defUI.showToast
            .flowWithLifecycle(activity.lifecycle)
            .collect { message ->
                ToastHelper.show(activity, message)
            }
    }
}
