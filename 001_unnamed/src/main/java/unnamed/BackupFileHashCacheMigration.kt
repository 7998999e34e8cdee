/*
 * Room migration that creates the BackupFileHashCache table and then a unique index on its
 * uniqueKey column, running both statements in order on the database it is given.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BackupFileHashCacheMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `BackupFileHashCache` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `uniqueKey` TEXT NOT NULL,
                `sizeBytes` INTEGER NOT NULL,
                `modifiedAtMillis` INTEGER NOT NULL,
                `absolutePath` TEXT NOT NULL,
                `fileHash` TEXT NOT NULL,
                `createdAtMillis` INTEGER NOT NULL,
                `updatedAtMillis` INTEGER NOT NULL
            )
            """.trimIndent()
        )
        // The unique index allows only one row per uniqueKey, and IF NOT EXISTS makes both
        // statements do nothing when the table or index already exists.
        database.execSQL(
            """
            CREATE UNIQUE INDEX IF NOT EXISTS `index_BackupFileHashCache_uniqueKey`
            ON `BackupFileHashCache` (`uniqueKey`)
            """.trimIndent()
        )
    }
}
