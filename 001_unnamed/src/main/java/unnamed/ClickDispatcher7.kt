/*
 * Sends a click to one of three handlers chosen by type, and casts target to the class that
 * handler needs, so each type must be created with a matching target.
 */
package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.task.views.BackupStatusView

class ClickDispatcher7(val target: Any, val type: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (type) {
            0  -> (target as BackupStatusView).onBackupCardClick()
            // Type 1 closes the dialog and opens the app center detail page for trim.photos only
            // when the login info has admin equal to 1. Any other type except 0 treats target as a
            // SimilarFaceDialog, reports an empty result and then dismisses it.
            1  -> { (target as DismissableDialog).dismiss(); UserSession.loginInfo?.takeIf { it.admin == 1 }?.let { FlutterEngineHolder.routeManager?.navigate((NavFlutterParams(RoutePath.appCenterDetailPage.path, hashMapOf("appName" to "trim.photos"))), null) } }
            else -> { val dialog = target as SimilarFaceDialog; dialog.onResult?.invoke(emptyList()); dialog.dismiss() }
        }
    }
}
