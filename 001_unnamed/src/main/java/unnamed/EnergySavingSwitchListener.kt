package unnamed

import android.content.Context

/** The low-battery pause switch (pause at 15 %, go on at 40 %). */
class EnergySavingSwitchListener : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        AlbumPrefs.instance().put(isChecked, UserSession.prefKey("energy_backup"))
        App2.refreshConfig(AppInitializer.getApp() as Context, BackupManager.BackupSetting.ENERGY_SAVING, true)
    }
}
