package unnamed

/** The Settings tab's page, under the name the backup-setting entry's click listener casts it to. */
typealias BackupSettingFragment = SettingsFragment
