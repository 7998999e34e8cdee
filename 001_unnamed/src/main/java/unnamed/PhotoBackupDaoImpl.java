/*
 * Room-style data access for the PhotoBackup table. Inserts go through an insertion adapter,
 * updates and deletes through shared prepared statements, and reads through RoomSQLiteQuery and
 * DBUtil.query. Each write runs inside its own begin, setTransactionSuccessful, endTransaction
 * block, so an exception rolls it back, and every statement or cursor is released or closed in a
 * finally block. The three list queries map the columns localId, uniqueKey, createTime and status
 * into UploadTaskState rows, keeping SQL NULL as Java null. Each method first asserts it is not
 * inside a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welririx.trimphotolib.database.TrimPhotoDataBase;

import java.util.ArrayList;
import java.util.List;

public final class PhotoBackupDaoImpl extends BackupFileHashCacheDao2 {
    public final RoomDatabase database;
    /**
     * Used by both insert methods; it returns the generated row ids.
     */
    public final PhotoBackupInsertionAdapter insertionAdapter;
    /**
     * Shared UPDATE statement; updateStatus binds status to its first placeholder and localId to
     * its second.
     */
    public final PhotoBackupStatementHelper updateStatement;
    /**
     * Shared DELETE statement; deleteByMachineAndUid binds machineId first and uid second.
     */
    public final PhotoBackupDeleteQuery deleteStatement;

    public PhotoBackupDaoImpl(TrimPhotoDataBase __db) {
      this.database = __db;
      this.insertionAdapter = new PhotoBackupInsertionAdapter(this, __db);
      this.updateStatement = new PhotoBackupStatementHelper(__db, 0);
      new PhotoBackupUpdater(this, __db);
      this.deleteStatement = new PhotoBackupDeleteQuery(__db);
    }

    @Override
    public final long insertBackup(Object photoBackup) {
      // The parameter is Object in the overridden signature and cast here, so a non-AlbumRef
      // argument fails with ClassCastException before any transaction starts.
      AlbumRef _photoBackup = (AlbumRef)photoBackup;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
        // If insertion throws, endTransaction runs without the success mark and the transaction is
        // rolled back.
        id = this.insertionAdapter.insertAndReturnId(_photoBackup);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }

      return id;
    }

    @Override
    public final List insertAll(ArrayList photoBackups) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List<Long> ids;
      try {
        // All rows go in one transaction, so a failure on any row rolls back the whole batch.
        ids = this.insertionAdapter.insertAndReturnIdsList(photoBackups);
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }

      return ids;
    }

    @Override
    public final void updateStatus(String localId, String status) {
      this.database.assertNotSuspendingTransaction();
      SharedSQLiteStatement _stmt = this.updateStatement;
      // The statement is acquired and bound before the transaction begins and released in the
      // finally block, so it can be reused even if the update throws.
      SupportSQLiteStatement _stmtAcquire = _stmt.acquire();
      // Null arguments bind SQL NULL instead of throwing; every bind in this class follows the
      // same pattern.
      if (status == null) {
         _stmtAcquire.bindNull(1);
      } else {
         _stmtAcquire.bindString(1, status);
      }

      if (localId == null) {
         _stmtAcquire.bindNull(2);
      } else {
         _stmtAcquire.bindString(2, localId);
      }

      this.database.beginTransaction();

      try {
         _stmtAcquire.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         _stmt.release(_stmtAcquire);
      }

   }

    @Override
    public final ArrayList getAll() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT localId, uniqueKey, createTime, status FROM PhotoBackup", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      ArrayList rows;
      try {
        // getCount presizes the list to the number of result rows.
        ArrayList _result = new ArrayList(_cursor.getCount());

        // Columns are read by position 0 to 3 in the order of the SELECT list, so changing that
        // list means changing these indices.
        while(_cursor.moveToNext()) {
          String localId;
          if (_cursor.isNull(0)) {
            localId = null;
          } else {
            localId = _cursor.getString(0);
          }

          String uniqueKey;
          if (_cursor.isNull(1)) {
            uniqueKey = null;
          } else {
            uniqueKey = _cursor.getString(1);
          }

          String createTime;
          if (_cursor.isNull(2)) {
            createTime = null;
          } else {
            createTime = _cursor.getString(2);
          }

          Integer status;
          if (_cursor.isNull(3)) {
            status = null;
          } else {
            // status is an Integer so a NULL column stays null instead of becoming 0.
            status = _cursor.getInt(3);
          }

          UploadTaskState state = new UploadTaskState(localId, uniqueKey, createTime, status);
          _result.add(state);
        }

        rows = _result;
      } finally {
        // Cursor and query are closed and released even if mapping a row throws.
        _cursor.close();
        _statement.release();
      }

      return rows;
    }

    @Override
    public final ArrayList getByLocalIds(String uid, String machineId, List localIds) {
      // The IN list gets one placeholder per element; e.g. three localIds give "IN (?,?,?)" and 5
      // arguments in total.
      StringBuilder _stringBuilder = new StringBuilder("SELECT localId, uniqueKey, createTime, status FROM PhotoBackup WHERE machineId = ? and uid = ? and localId IN (");
      int _inputSize = localIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String sql = _stringBuilder.toString();
      int _argCount = 2 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, _argCount);
      // Arguments bind in SQL order, machineId at 1 and uid at 2, although the method takes uid
      // first.
      if (machineId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, machineId);
      }

      if (uid == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, uid);
      }

      int _argIndex = 3;
      // Each localId binds from position 3 on; a null element binds NULL, which matches no row
      // under IN.
      for (String _item : (List<String>) localIds) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      ArrayList rows;
      try {
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String localId;
            if (_cursor.isNull(0)) {
               localId = null;
            } else {
               localId = _cursor.getString(0);
            }

            String uniqueKey;
            if (_cursor.isNull(1)) {
               uniqueKey = null;
            } else {
               uniqueKey = _cursor.getString(1);
            }

            String createTime;
            if (_cursor.isNull(2)) {
               createTime = null;
            } else {
               createTime = _cursor.getString(2);
            }

            Integer status;
            if (_cursor.isNull(3)) {
               status = null;
            } else {
               status = _cursor.getInt(3);
            }

            UploadTaskState state;
            state = new UploadTaskState(localId, uniqueKey, createTime, status);
            _result.add(state);
         }

         rows = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return rows;
   }

    @Override
    public final ArrayList getByMachineAndUid(String uid, String machineId) {
      // Same row mapping as getAll, filtered by machineId and uid bound in that order.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT localId, uniqueKey, createTime, status FROM PhotoBackup WHERE machineId = ? and uid = ?", 2);
      if (machineId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, machineId);
      }

      if (uid == null) {
        _statement.bindNull(2);
      } else {
         _statement.bindString(2, uid);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      ArrayList rows;
      try {
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String localId;
            if (_cursor.isNull(0)) {
               localId = null;
            } else {
               localId = _cursor.getString(0);
            }

            String uniqueKey;
            if (_cursor.isNull(1)) {
               uniqueKey = null;
            } else {
               uniqueKey = _cursor.getString(1);
            }

            String createTime;
            if (_cursor.isNull(2)) {
               createTime = null;
            } else {
               createTime = _cursor.getString(2);
            }

            Integer status;
            if (_cursor.isNull(3)) {
               status = null;
            } else {
               status = _cursor.getInt(3);
            }

            UploadTaskState state = new UploadTaskState(localId, uniqueKey, createTime, status);
            _result.add(state);
         }

         rows = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return rows;
   }

    @Override
    public final boolean exists(String uid, String machineId) {
     // SELECT EXISTS yields a single row holding 1 or 0; the moveToFirst check only falls back to
     // false when no row comes back.
     RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM PhotoBackup WHERE  machineId = ? and uid = ?)", 2);
      if (machineId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, machineId);
      }

      if (uid == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, uid);
      }

     this.database.assertNotSuspendingTransaction();
      boolean noRow = false;
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      boolean result;
      try {
         if (_cursor.moveToFirst()) {
           boolean found;
            if (_cursor.getInt(0) != 0) {
               found = true;
            } else {
               found = false;
            }

            result = found;
         } else {
            result = noRow;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return result;
   }

    @Override
    public final void deleteByMachineAndUid(String uid, String machineId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
      // The statement's placeholders are machineId, then uid.
      if (machineId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, machineId);
      }

      if (uid == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, uid);
      }

      // Every matching row is deleted in one transaction, and the statement is released in finally
      // even on failure.
      this.database.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteStatement.release(_stmt);
      }
   }

    /**
     * Converts a MediaKind to its upper-case constant name, returning null for null input.
     */
    public static String typeToString(PhotoBackupDaoImpl dao, AlbumRef.MediaKind _enumValue) {
      if (_enumValue == null) {
         return null;
      } else {
         String value;
         switch(_enumValue) {
         case IMAGE:
            value = "IMAGE";
            break;
         case VIDEO:
            value = "VIDEO";
            break;
         case AUDIO:
            value = "AUDIO";
            break;
         case OTHER:
            value = "OTHER";
            break;
         // A constant outside the four handled ones throws instead of producing a string.
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _enumValue);
         }

         return value;
      }
   }
}
