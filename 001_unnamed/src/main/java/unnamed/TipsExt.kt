package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/*
 * Toasts and tips for any caller: a toast shows a short text; a tip with an action shows the text
 * with a button (e.g. "Watch") at the bottom of the caller's activity. Callers pass the owner as
 * the receiver or as the first argument; an owner without an activity gets a plain toast.
 */

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun onMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

/** Toast messages for the photo page in front; its base activity collects and shows them. */
val toastFlow = MutableSharedFlow<String>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

val toastMessages: MutableSharedFlow<String> get() = toastFlow

fun String.showToast() {
    val context = AppContextHolder.getContext()
    onMain { Toast.makeText(context, this, Toast.LENGTH_SHORT).show() }
}

fun Any?.showToast(tip: String) = tip.showToast()

fun Any?.showToast(@StringRes resId: Int) = StringResources.getString(resId).showToast()

@JvmName("showToastOf")
fun showToast(owner: Any?, tip: String) = tip.showToast()

fun Any?.showTip(tip: String) = tip.showToast()

@JvmName("showTipOf")
fun showTip(owner: Any?, tip: String) = tip.showToast()

fun Any?.showTips(tip: String) = tip.showToast()

@JvmName("showTipsOf")
fun showTips(owner: Any?, tip: String) = tip.showToast()

/** A tip whose button hands the click to [listener]. */
fun showTips(owner: Any?, tip: String, actionText: String, listener: View.OnClickListener) =
    showActionTip(owner, tip, actionText) { listener.onClick(null) }

/** Shows [tip] with a button labelled [actionText] that runs [action]. */
fun showActionTip(owner: Any?, tip: String, actionText: String, action: () -> Unit) {
    val activity = activityOf(owner)
    if (activity == null || activity.isFinishing) {
        tip.showToast()
        return
    }
    onMain {
        val root = activity.findViewById<View>(android.R.id.content) ?: return@onMain tip.showToast()
        Snackbar.make(root, tip, Snackbar.LENGTH_LONG).setAction(actionText) { action() }.show()
    }
}

fun Activity.showActionTip(tip: String, actionText: String, action: () -> Unit) =
    showActionTip(this as Any, tip, actionText, action)

fun Activity.showTipsWithAction(tip: String, actionText: String, action: () -> Unit) =
    showActionTip(this as Any, tip, actionText, action)

fun Any.showConfirmDialog(message: String, confirmText: String, action: () -> Unit) =
    showActionTip(this, message, confirmText, action)

fun showDialog(activity: Activity, message: String, confirmText: String, navigationAction: () -> Unit) =
    showActionTip(activity, message, confirmText, navigationAction)

private fun activityOf(owner: Any?): Activity? = when (owner) {
    is Activity -> owner
    is Fragment -> owner.activity
    is View -> activityOf(owner.context)
    is ContextWrapper -> activityOf(owner.baseContext)
    is Context -> null
    else -> null
}
