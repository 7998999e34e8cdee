package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from version 11 to 12.
 *
 * Adds the `out_of_quota_policy` column to the `workspec` table.
 */
class Migration11To12(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // NOT NULL requires a DEFAULT, so existing rows get 0.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {
        /**
         * This is the shared instance to register with Room for the 11 to 12 step.
         */
        @JvmField
        val MIGRATION_11_12 = Migration11To12(11, 12)
    }
}
