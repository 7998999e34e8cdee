/*
 * Watches for content changes and, on each one, logs it and passes the current gallery backup
 * state to listener. Both onChange overloads funnel into handleChange, and the one-argument form
 * passes a null uri.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class GalleryBackupObserver(
    handler: Handler,
    val listener: StateHandler,
    val context: Context?,
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        handleChange(uri = null, selfChange = selfChange)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        handleChange(uri = uri, selfChange = selfChange)
    }

    fun handleChange(uri: Uri?, selfChange: Boolean) {
        TrimLogger.getInstance().d(
            "ColorOSGalleryBackupSwitchHelper",
            "onChange selfChange=$selfChange uri=$uri",
        )
        // context must be non-null by the time a change arrives, or !! throws
        // NullPointerException.
        listener(GalleryBackupHelper.getBackupState(context!!))
    }
}
