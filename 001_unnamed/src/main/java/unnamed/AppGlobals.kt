package unnamed

import android.app.Application
import com.lorviro.app.App

object AppGlobals {

    var app: App? = null

    /** The application as a context; set when the app starts. */
    fun getContext(): Application = app!!

    var channelId: String = ""

    var versionName: String = ""

    var timeoutSeconds = 180L

    /**
     * Yields null when the remote configuration has no entry for the key.
     */
    fun getCachedValue(key: String): Any? {
        return RemoteConfigManager.getInstance().removeConfig[key]
    }
}
