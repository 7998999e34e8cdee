package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView

@ZN(c = "com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView\$onBindActivity\$1", f = "RecycleBinView.kt", l = [179], m = "invokeSuspend")
class OnBindActivityContinuation(
    @JvmField val recycleBinView: RecycleBinView,
    completion: bK<Any?>?,
) : Y52(2, completion), gl0<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = IK.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            HE1.b(result)
        } else {
            HE1.b(result)
            val view = this.recycleBinView
            // With no view model or no recycle flow, the coroutine ends at once and nothing is
            // collected.
            val recycleFlow = (view.mActivityViewModel as PhotoPreviewViewModel?)?.getDefData()?.recycleFlow
            if (recycleFlow != null) {
                // Collection runs only while the view's lifecycle is at least STARTED and restarts
                // when it returns there.
                val flow = recycleFlow.flowWithLifecycle(view.lifecycle)
                val collector = MessageCollector<Any?>(view)
                label = 1
                // Collect does not return until the flow completes or the coroutine is cancelled.
                if (flow.collect(collector, this) === suspended) {
                    return suspended
                }
            }
        }
        return Xi2.a
    }

    override fun create(value: Any?, completion: bK<*>): bK<Xi2> {
        return OnBindActivityContinuation(this.recycleBinView, completion as bK<Any?>) as bK<Xi2>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as GK, p2 as bK<*>) as OnBindActivityContinuation).invokeSuspend(Xi2.a)
    }
}

// Shows each collected message in a dialog on the recycle bin view
class MessageCollector<T>(@JvmField val recycleBinView: RecycleBinView) : de0<Any?> {
    override fun emit(value: Any?, continuation: bK<*>): Any? {
        // Any value that is not a String throws ClassCastException.
        val message = value as String
        val view = recycleBinView
        val dialog = MessageDialog(view.mContext, message)
        // mDialog keeps only the latest dialog, and each new message replaces it.
        view.mDialog = dialog
        dialog.listener = null
        dialog.show()
        return Xi2.a
    }
}
