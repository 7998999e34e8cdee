@file:Suppress("DEPRECATION")

package unnamed

import android.preference.PreferenceManager
import com.lorviro.app.App
import com.lorviro.player.R

/** The player's "play in background" preference: when on, a preview video keeps playing while its page is hidden. */
class BackgroundPlaySetting private constructor() {
    val enabled: Boolean
        get() {
            val context = App.context ?: return false
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_enable_background_play), false)
        }

    companion object {
        private val instance = BackgroundPlaySetting()

        @JvmStatic
        fun getInstance(): BackgroundPlaySetting = instance
    }
}
