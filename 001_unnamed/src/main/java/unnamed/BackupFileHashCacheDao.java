/*
 * Reads and writes rows of the BackupFileHashCache table through Room. Inserts run inside a
 * transaction that commits only if the insert adapter returns normally. Lookups by uniqueKey map
 * each cursor row to a BackupFileHashCacheEntity, reading the nullable id and text columns as
 * null. Every query's cursor is closed and its pooled RoomSQLiteQuery is released in finally, even
 * when mapping throws.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.welririx.trimphotolib.database.TrimPhotoDataBase;

import java.util.ArrayList;
import java.util.List;

public final class BackupFileHashCacheDao extends PhotoBackupDao {
    public final RoomDatabase database;
    /**
     * Adapter that writes entities; both insert methods go through it.
     */
    public final BackupFileHashCacheInsertAdapter insertAdapter;

    public BackupFileHashCacheDao(TrimPhotoDataBase database) {
        this.database = database;
        this.insertAdapter = new BackupFileHashCacheInsertAdapter(database);
        new BackupFileHashCacheDeleter(database);
    }

    @Override
    public final long insert(Object item) {
        BackupFileHashCacheEntity entity = (BackupFileHashCacheEntity) item;
        // Room checks that this blocking call is not made inside a suspending transaction, and the
        // check runs before the transaction opens.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, so an
            // exception from the adapter rolls the insert back.
            this.database.endTransaction();
        }
    }

    @Override
    public final List insertAll(ArrayList items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one row id per item; the whole batch commits or rolls back together.
            List<Long> ids = this.insertAdapter.insertAndReturnIdsList(items);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final BackupFileHashCacheEntity findByUniqueKey(String str) {
        String fileHash;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BackupFileHashCache WHERE uniqueKey = ? LIMIT 1", 1);
        // A null key is bound as SQL NULL, and uniqueKey = NULL matches no row, so the result is
        // null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name and a missing one throws, so the mapping does not depend
            // on column order.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uniqueKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueKey");
            int sizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sizeBytes");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedAtMillis");
            int absolutePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath");
            int fileHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtMillis");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAtMillis");
            BackupFileHashCacheEntity backupFileHashCacheEntity = null;
            // LIMIT 1 allows at most one row; an empty result returns null.
            if (cursor.moveToFirst()) {
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                String uniqueKey = cursor.isNull(uniqueKeyIndex) ? null : cursor.getString(uniqueKeyIndex);
                // Columns that are never null are read directly without an isNull check.
                long sizeBytes = cursor.getLong(sizeBytesIndex);
                long modifiedAtMillis = cursor.getLong(modifiedAtIndex);
                String absolutePath = cursor.isNull(absolutePathIndex) ? null : cursor.getString(absolutePathIndex);
                if (cursor.isNull(fileHashIndex)) {
                    fileHash = null;
                } else {
                    fileHash = cursor.getString(fileHashIndex);
                }
                backupFileHashCacheEntity = new BackupFileHashCacheEntity(id, uniqueKey, sizeBytes, modifiedAtMillis, absolutePath, fileHash, cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex));
            }
            return backupFileHashCacheEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList findByUniqueKeys(List list) {
        StringBuilder sbNewBuilder = new StringBuilder("SELECT * FROM BackupFileHashCache WHERE uniqueKey IN (");
        int size = list.size();
        // Adds one placeholder per key; for example, three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(sbNewBuilder, size);
        sbNewBuilder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sbNewBuilder.toString(), size);
        // Bind indexes start at 1 and follow the list order.
        int i = 1;
        for (String key : (List<String>) list) {
            // A null key binds SQL NULL, which IN never matches.
            if (key == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, key);
            }
            i++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uniqueKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueKey");
            int sizeBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sizeBytes");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedAtMillis");
            int absolutePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absolutePath");
            int fileHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileHash");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtMillis");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAtMillis");
            // Rows come back in cursor order, not list order. Keys with no row are absent, and a
            // key listed twice still matches its row once.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext from the starting position visits each row once.
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                String uniqueKey = cursor.isNull(uniqueKeyIndex) ? null : cursor.getString(uniqueKeyIndex);
                long sizeBytes = cursor.getLong(sizeBytesIndex);
                long modifiedAtMillis = cursor.getLong(modifiedAtIndex);
                String absolutePath = cursor.isNull(absolutePathIndex) ? null : cursor.getString(absolutePathIndex);
                arrayList.add(new BackupFileHashCacheEntity(id, uniqueKey, sizeBytes, modifiedAtMillis, absolutePath, cursor.isNull(fileHashIndex) ? null : cursor.getString(fileHashIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
