package unnamed

class PhotoBackupUniqueKeyMigration : uQ0(1, 2) {
    override fun a(database: Hk0) {
        // Any failure is only logged, so a() still returns normally.
        runCatching {
            database.k("ALTER TABLE PhotoBackup ADD COLUMN uniqueKey TEXT")
        }.onFailure {
            TrimLogger.getInstance().error("Migration1To2", it.message.toString())
        }
    }

}
