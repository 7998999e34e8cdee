package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import com.welririx.trimphotolib.module.setting.ToggleSetting

/* The photo library's preferences: how moved or copied files with a taken name are handled, and the switches. */

/** The preferences page's view model: the NAS's photo config (ConfigUpdateLoader holds and uploads it). */
typealias PreferencesViewModel = ConfigUpdateLoader

/** The move/copy collision policies' helper names them OverwriteHandle. */
typealias OverwriteHandle = CollisionPolicy

/** Stores the "delete on the phone too" switch for the signed-in user. */
class PersistCallback : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        AlbumPrefs.getInstance().put(enabled, UserSession.userKey("delete_with_local"))
    }
}

/** Stores the "original pictures only on Wi-Fi" switch for the signed-in user. */
class WifiLoadStatusListener : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        AlbumPrefs.getInstance().put(enabled, UserSession.userKey("load_origin_img_on_wifi"))
    }
}

/** The warning before "delete on the phone too" is turned on: confirming turns it on, cancelling leaves it off. */
class DeleteWithLocalConfirmListener(private val activity: PreferencesSettingActivity) : CommonDialog.AlbumRemoveListener {
    override fun onConfirm() {
        val setting = activity.deleteWithLocalSetting
        setting.isEnabled = true
        setting.onPersist(true)
        setting.onEvent(ToggleSetting.SettingEvent.Render(true))
    }

    override fun onCancel() {
        activity.deleteWithLocalSetting.onEvent(ToggleSetting.SettingEvent.Render(false))
    }
}
