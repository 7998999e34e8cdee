package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import kotlinx.coroutines.flow.FlowCollector

/** RecycleBinView's onBindActivity coroutine: shows each message of the page's recycle flow in a dialog. */
class OnBindActivityContinuation(@JvmField val recycleBinView: RecycleBinView) {
    suspend operator fun invoke() {
        val view = this.recycleBinView
        // With no view model or no recycle flow, the coroutine ends at once and nothing is
        // collected.
        val recycleFlow = (view.mActivityViewModel as PhotoPreviewViewModel?)?.defData?.recycleFlow ?: return
        // Collection runs only while the view's lifecycle is at least STARTED and restarts
        // when it returns there. Collect does not return until the flow completes or the
        // coroutine is cancelled.
        recycleFlow.flowWithLifecycle(view.lifecycle).collect(MessageCollector<Any?>(view))
    }
}

// Shows each collected message in a dialog over its owner (a view or a fragment)
class MessageCollector<T>(@JvmField val owner: Any) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a String throws ClassCastException.
        val message = value as String
        val context = (owner as? View)?.context ?: (owner as Fragment).requireContext()
        val dialog = CommonDialog(context)
        dialog.setContent(message)
        dialog.listener = null
        dialog.show()
    }
}
