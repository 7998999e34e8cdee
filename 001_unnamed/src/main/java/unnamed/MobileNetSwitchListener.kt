package unnamed

import android.content.Context

/** The switch that lets the backup use the mobile network. */
class MobileNetSwitchListener : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        AlbumPrefs.instance().put(isChecked, UserSession.prefKey("mobile_network_backup"))
        App2.refreshConfig(AppInitializer.getApp() as Context, BackupManager.BackupSetting.MOBILE_NETWORK, true)
    }
}
