/*
 * Click handler that tries each known gallery package in turn with a gallery-settings intent. It
 * stops at the first launch that succeeds. If none succeeds, it shows an error on the backup card.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.ColorOSBackupTakeoverCardView

class OpenGallerySettingsListener(
    @JvmField val context: Context,
    @JvmField val backupCard: ColorOSBackupTakeoverCardView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Starting from the application context is why FLAG_ACTIVITY_NEW_TASK is added below.
        val appContext = context.applicationContext
        val candidates = ColorOSGalleryPackages.packageNames.map { GallerySettingsTarget(packageName = it) }

        // The order of packageNames sets which package is tried first.
        for (target in candidates) {
            try {
                appContext.startActivity(
                    Intent("oplus.intent.action.VIEW_GALLERY_SETTINGS")
                        .setPackage(target.packageName)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // Returning on the first success means the error below is shown only when every
                // candidate failed.
                return
            } catch (e: ActivityNotFoundException) {
                // A package without that activity is logged, and the loop moves on.
                TrimLogger.error(
                    "ColorOSGalleryBackupSwitchHelper",
                    "openColorOSGallerySettings miss pkg=${target.packageName}: ${e.message}"
                )
            } catch (e: Exception) {
                // Any other launch failure is also logged and skipped, instead of escaping the
                // click.
                TrimLogger.error(
                    "ColorOSGalleryBackupSwitchHelper",
                    "openColorOSGallerySettings failed pkg=${target.packageName}: ${e.message}"
                )
            }
        }
        // Also reached when packageNames is empty.
        backupCard.showError(getResString(R.string.open_oppo_settings_failed))
    }
}
