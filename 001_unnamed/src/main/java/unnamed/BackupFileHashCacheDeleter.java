/*
 * Deletes BackupFileHashCache rows by primary key through Room: Room takes the statement from
 * createQuery and calls bind for each entity to fill its single placeholder with that entity's id.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BackupFileHashCacheDeleter extends EntityDeletionOrUpdateAdapter<Object> {
    public BackupFileHashCacheDeleter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `BackupFileHashCache` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast needs a BackupFileHashCacheEntity. A null id binds SQL NULL, and because `id =
        // NULL` is never true, that entity deletes no row.
        Long id = ((BackupFileHashCacheEntity) entity).getId();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
    }
}
