/*
 * Room update adapter for PhotoBackup rows. createQuery gives an UPDATE with fourteen SET
 * placeholders and one WHERE id placeholder, and bind fills all fifteen from one album ref. Any
 * null field is bound as SQL NULL, the media kind is converted to text through the DAO, and the
 * live-photo flag is stored as 0 or 1.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PhotoBackupUpdater extends EntityDeletionOrUpdateAdapter<Object> {
    public final PhotoBackupDaoImpl dao;

    public PhotoBackupUpdater(PhotoBackupDaoImpl photoBackupDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = photoBackupDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        // The entity is cast to AlbumRef, so any other type throws ClassCastException.
        AlbumRef albumRef = (AlbumRef) obj;
        // Placeholder indexes start at 1 and follow the column order of the query's SET list.
        Long l = albumRef.id;
        if (l == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindLong(1, l.longValue());
        }
        String str = albumRef.localId;
        if (str == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, str);
        }
        String str2 = albumRef.fileName;
        if (str2 == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, str2);
        }
        String str3 = albumRef.uploadDir;
        if (str3 == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, str3);
        }
        Long l2 = albumRef.size;
        if (l2 == null) {
            sqlStatement.bindNull(5);
        } else {
            sqlStatement.bindLong(5, l2.longValue());
        }
        String str4 = albumRef.createTime;
        if (str4 == null) {
            sqlStatement.bindNull(6);
        } else {
            sqlStatement.bindString(6, str4);
        }
        AlbumRef.MediaKind mediaKind = albumRef.mediaType;
        if (mediaKind == null) {
            sqlStatement.bindNull(7);
        } else {
            // The enum is stored as the string the DAO maps it to, so changing that mapping
            // changes the values written.
            sqlStatement.bindString(7, PhotoBackupDaoImpl.typeToString(this.dao, mediaKind));
        }
        Boolean bool = albumRef.isLivePhoto;
        // Maps true to 1, false to 0, and null to SQL NULL.
        Integer valueOf = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
        if (valueOf == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindLong(8, valueOf.intValue());
        }
        String str5 = albumRef.uploadName;
        if (str5 == null) {
            sqlStatement.bindNull(9);
        } else {
            sqlStatement.bindString(9, str5);
        }
        Integer num = albumRef.status;
        if (num == null) {
            sqlStatement.bindNull(10);
        } else {
            sqlStatement.bindLong(10, num.intValue());
        }
        String str6 = albumRef.machineId;
        if (str6 == null) {
            sqlStatement.bindNull(11);
        } else {
            sqlStatement.bindString(11, str6);
        }
        String str7 = albumRef.uid;
        if (str7 == null) {
            sqlStatement.bindNull(12);
        } else {
            sqlStatement.bindString(12, str7);
        }
        String str8 = albumRef.uploadId;
        if (str8 == null) {
            sqlStatement.bindNull(13);
        } else {
            sqlStatement.bindString(13, str8);
        }
        String str9 = albumRef.uniqueKey;
        if (str9 == null) {
            sqlStatement.bindNull(14);
        } else {
            sqlStatement.bindString(14, str9);
        }
        // The id is bound again for the WHERE clause, so the row is matched by this id and SET id
        // writes the same value back.
        Long l3 = albumRef.id;
        if (l3 == null) {
            sqlStatement.bindNull(15);
        } else {
            sqlStatement.bindLong(15, l3.longValue());
        }
    }

    @Override
    public final String createQuery() {
        // In SQLite, OR ABORT makes a constraint violation stop this statement and undo its
        // changes.
        return "UPDATE OR ABORT `PhotoBackup` SET `id` = ?,`localId` = ?,`fileName` = ?,`uploadDir` = ?,`size` = ?,`createTime` = ?,`mediaType` = ?,`isLivePhoto` = ?,`uploadName` = ?,`status` = ?,`machineId` = ?,`uid` = ?,`uploadId` = ?,`uniqueKey` = ? WHERE `id` = ?";
    }
}
