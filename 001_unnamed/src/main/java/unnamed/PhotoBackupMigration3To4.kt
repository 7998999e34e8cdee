package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 4 looks records up by account, NAS and local id: it adds that index. */
class PhotoBackupMigration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoBackup_uid_machineId_localId` ON `PhotoBackup` (`uid`, `machineId`, `localId`)")
    }
}
