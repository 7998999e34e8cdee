package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts BackupFileHashCache rows. REPLACE makes a row with an existing id or uniqueKey take the
 * old row's place, which is what the cache's upsert relies on.
 */
public final class BackupFileHashCacheInsertAdapter extends EntityInsertionAdapter<BackupFileHashCacheEntity> {
    public BackupFileHashCacheInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `BackupFileHashCache` (`id`,`uniqueKey`,`sizeBytes`,`modifiedAtMillis`,`absolutePath`,`fileHash`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, BackupFileHashCacheEntity entity) {
        if (entity.getId() == null) statement.bindNull(1); else statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUniqueKey());
        statement.bindLong(3, entity.getSizeBytes());
        statement.bindLong(4, entity.getModifiedAtMillis());
        statement.bindString(5, entity.getAbsolutePath());
        statement.bindString(6, entity.getFileHash());
        statement.bindLong(7, entity.getCreatedAtMillis());
        statement.bindLong(8, entity.getUpdatedAtMillis());
    }
}
