/*
 * Room's EntityInsertionAdapter takes the SQL from createQuery and, for each row, calls bind to
 * fill its fourteen placeholders by 1-based position, so each index must match the column's place
 * in the list. Null fields become SQL NULL. The dao is used only to turn mediaType into text.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts PhotoBackup rows (the backup records) with the columns in PhotoBackupUpdater's order; a null id takes the next one. */
public final class PhotoBackupInsertionAdapter extends EntityInsertionAdapter<AlbumRef> {
    private final PhotoBackupDaoImpl dao;

    public PhotoBackupInsertionAdapter(PhotoBackupDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT: a row that breaks a table constraint fails the insert and replaces nothing.
        return "INSERT OR ABORT INTO `PhotoBackup` (`id`,`localId`,`fileName`,`uploadDir`,`size`,`createTime`,`mediaType`,`isLivePhoto`,`uploadName`,`status`,`machineId`,`uid`,`uploadId`,`uniqueKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, AlbumRef row) {
        bind(statement, 1, row.id);
        bind(statement, 2, row.localId);
        bind(statement, 3, row.fileName);
        bind(statement, 4, row.uploadDir);
        bind(statement, 5, row.size);
        bind(statement, 6, row.createTime);
        bind(statement, 7, row.mediaType == null ? null : PhotoBackupDaoImpl.typeToString(dao, row.mediaType));
        // The Boolean goes in as 1 or 0 so that it binds as an integer.
        bind(statement, 8, row.isLivePhoto == null ? null : (long) (row.isLivePhoto ? 1 : 0));
        bind(statement, 9, row.uploadName);
        bind(statement, 10, row.status == null ? null : row.status.longValue());
        bind(statement, 11, row.machineId);
        bind(statement, 12, row.uid);
        bind(statement, 13, row.uploadId);
        bind(statement, 14, row.uniqueKey);
    }

    /**
     * A Long binds as an integer and null as NULL; any other type, an Integer included, binds as
     * its toString() text, e.g. 5 becomes "5".
     */
    private static void bind(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) statement.bindNull(index);
        else if (value instanceof Long) statement.bindLong(index, (Long) value);
        else statement.bindString(index, value.toString());
    }
}
