package unnamed

import android.app.Activity

/** A tip with an action word: [TipHelper]'s action toast, whose word runs [onAction] when tapped. */
fun ToastUtil.showWithAction(activity: Activity, message: String, action: String, onAction: Function0<*>) =
    TipHelper.showDialog(activity, message, action) { onAction() }

fun ToastUtil.showActionToast(activity: Activity, message: String, action: String, onAction: Function0<*>) =
    showWithAction(activity, message, action, onAction)
