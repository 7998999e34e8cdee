package unnamed;

public final class BackupFileHashCacheDeleter extends EntityDeletionAdapter {
    public BackupFileHashCacheDeleter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `BackupFileHashCache` WHERE `id` = ?";
    }

    @Override // unnamed.EntityDeletionAdapter
    public final void bind(SqlStatement statement, Object entity) {
        Long id = ((BackupFileHashCacheEntity) entity).id;
        // A null id binds SQL NULL. Since `id = NULL` is never true, that delete removes no row.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
    }
}
