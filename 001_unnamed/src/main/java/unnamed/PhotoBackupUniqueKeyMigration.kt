/*
 * Upgrades the Room schema from version 1 to 2 by adding a nullable text column uniqueKey to
 * PhotoBackup, logging rather than rethrowing any failure.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PhotoBackupUniqueKeyMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        runCatching {
            database.execSQL("ALTER TABLE PhotoBackup ADD COLUMN uniqueKey TEXT")
        }.onFailure {
            TrimLogger.getInstance().error("Migration1To2", it.message.toString())
        }
    }

}
