package unnamed

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity

/** Watches the system auto-rotate setting; a change makes the activity check its orientation again. */
class SettingsObserver(handler: Handler?, @JvmField val contentResolver: ContentResolver?) : ContentObserver(handler) {
    @JvmField
    var activity: OrientationFlutterActivity? = null

    override fun onChange(selfChange: Boolean) {
        activity?.startListening()
    }
}
