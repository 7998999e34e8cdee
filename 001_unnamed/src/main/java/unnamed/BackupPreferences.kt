/*
 * Reads the saved backup strategy through a replaceable key-value store, with keys scoped by
 * UserSession. The fallback is PhotoDate when a backup_switch record exists and Default otherwise,
 * and without that record the resolved value is written back. SharedPreferenceStore, the default
 * store, delegates to AlbumPrefs.
 */
package unnamed

/**
 * The default hadUploadedChecker blocks its caller with runBlocking and passes empty strings when
 * there is no login.
 */
class BackupPreferences(
	val store: PreferenceStore = SharedPreferenceStore,
	/** Whether this account already has backup records for this NAS. */
	val hadUploadedChecker: () -> Boolean = {
		val login = UserSession.loginInfo
		kotlinx.coroutines.runBlocking { PhotoBackupDbManager.instance.HadUploadedCoroutine(login?.uid.orEmpty(), login?.machineId.orEmpty()) } == true
	},
) {
	fun readBackupSetting(): BackupStrategy {
		val switchKey = UserSession.scopedKey("backup_switch")
		val hasSwitchRecord = store.contains(switchKey)
		val saved = store.getString(
			UserSession.scopedKey("backup_preference_setting"),
			(if (hasSwitchRecord) BackupStrategy.PhotoDate else BackupStrategy.Default).name,
		) ?: (if (hasSwitchRecord) BackupStrategy.PhotoDate else BackupStrategy.Default).name
		if (!hasSwitchRecord) {
			store.putString(UserSession.scopedKey("backup_preference_setting"), BackupStrategy.valueOf(saved).name)
		}
		// valueOf throws IllegalArgumentException if the stored name matches no BackupStrategy
		// constant.
		return BackupStrategy.valueOf(saved)
	}

	interface PreferenceStore {
		fun contains(key: String): Boolean
		fun getBoolean(key: String, defaultValue: Boolean): Boolean
		fun getString(key: String, defaultValue: String): String?
		fun putString(key: String, value: String)
	}

	object SharedPreferenceStore : PreferenceStore {
		override fun contains(key: String): Boolean = AlbumPrefs.getInstance().contains(key)

		override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
			AlbumPrefs.getInstance().getBoolean(key, defaultValue)

		override fun getString(key: String, defaultValue: String): String? =
			AlbumPrefs.getInstance().getString(key, defaultValue)

		override fun putString(key: String, value: String) {
			AlbumPrefs.getInstance().putString(value, key)
		}
	}
}
