/*
 * Handles a click in one of two ways, chosen by kind. When kind is 0, target is treated as a
 * backup-preference dialog: the strategy is set to Default, its check marks are refreshed and the
 * dialog closes. Any other kind treats target as a backup-target dialog and opens the
 * path-selection page as a dialog through the shared Flutter navigator.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams
import java.util.HashMap

class ClickDispatcher4(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // If target is not the dialog type that matches kind, these casts throw
                // ClassCastException.
                val dialog = target as BackupPreferenceDialog
                // The preference is set before updateCheckState so that the refresh shows Default.
                dialog.backupPreference = BackupStrategy.Default
                dialog.updateCheckState()
                dialog.dismiss()
            }

            else -> {
                val dialog = target as BackupTargetDialog
                TrimLogger.LoggerHolder.getInstance()
                val r = HashMap<String, Any>()
                // The dialog height is 90% of the screen height. For example, a 2000 px screen
                // gives 1800f.
                r["dialogHeight"] = StringResources.getScreenHeight() * 0.9f
                val navRequest = NavFlutterParams(
                    RoutePath.backupPathSelectedPage.getPath(),
                    r
                )
                val listener = NavigationHandler(dialog, 1)
                // When flutterNavigator is null, the push is skipped and the click does nothing.
                FlutterEngineHolder.flutterNavigator?.pushToFlutterDialog(
                    navRequest,
                    listener
                )
            }
        }
    }
}
