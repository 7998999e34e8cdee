/*
 * Stores and reads rows of the baseVideoPlay table, whose columns id, guid and name map to
 * BaseVideoPlayEntity, using the Room library. The constructor builds three statement adapters
 * once, tied to the RoomDatabase, and they turn entity fields into bound parameters for insert,
 * delete and update. Reads bind a guid into a pooled RoomSQLiteQuery and map each cursor row back
 * into a new entity. Every method first asserts it is not inside a suspending transaction, and
 * each write runs in its own transaction.
 */
package com.lorviro.player.widget.db.dao;

import android.database.Cursor;

import com.lorviro.player.widget.db.entity.BaseVideoPlayEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class BaseVideoPlayDao_Impl extends BaseVideoPlayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BaseVideoPlayEntity> __insertionAdapterOfBaseVideoPlayEntity;

  private final EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity> __deletionAdapterOfBaseVideoPlayEntity;

  private final EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity> __updateAdapterOfBaseVideoPlayEntity;

  public BaseVideoPlayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Serves all three insert overloads, so a change to the column list here affects single, array
    // and list inserts alike.
    this.__insertionAdapterOfBaseVideoPlayEntity = new EntityInsertionAdapter<BaseVideoPlayEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is deleted and the new
        // row written. Inserting an entity with an existing id therefore overwrites its guid and
        // name instead of failing.
        return "INSERT OR REPLACE INTO `baseVideoPlay` (`id`,`guid`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseVideoPlayEntity value) {
        // Parameter indexes are 1-based and follow the column order of the query. Null fields are
        // bound as SQL NULL rather than skipped.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__deletionAdapterOfBaseVideoPlayEntity = new EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `baseVideoPlay` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseVideoPlayEntity value) {
        // A null id is bound as NULL, and the WHERE clause id = NULL is never true in SQL, so such
        // an entity deletes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfBaseVideoPlayEntity = new EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. Since update() runs inside a transaction,
        // rows already changed in that call are rolled back.
        return "UPDATE OR ABORT `baseVideoPlay` SET `id` = ?,`guid` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseVideoPlayEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Parameter 4 is the WHERE key and is bound from the same id as parameter 1, so id is only
        // ever set to its own value and the statement cannot move a row to another id.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // An empty list means the entity's columns need no custom type converters.
    return Collections.emptyList();
  }

  @Override
  public List<BaseVideoPlayEntity> getByGuidDataList(final String data) {
    // Uses the same query as getVideoByGuid but keeps every matching row.
    final String _sql = "SELECT * FROM baseVideoPlay WHERE guid = ? ";
    // Takes a pooled query sized for one argument. The finally block releases it back to the pool
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (data == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, data);
    }
    __db.assertNotSuspendingTransaction();
    // Passes false so the cursor is not copied into memory, and passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop, and throw if the result lacks a
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The list is presized from the row count. A null guid matches no row, since guid = NULL is
      // never true, so it yields an empty list.
      final List<BaseVideoPlayEntity> _result = new ArrayList<BaseVideoPlayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BaseVideoPlayEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // The id is read as an int, so a stored value wider than 32 bits would not fit here.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item = new BaseVideoPlayEntity(_tmpId,_tmpGuid,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BaseVideoPlayEntity getVideoByGuid(final String guid) {
    final String _sql = "SELECT * FROM baseVideoPlay WHERE guid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (guid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, guid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final BaseVideoPlayEntity _result;
      // Only the first matching row is mapped and any further matches are ignored. No match,
      // including a null guid, gives null.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result = new BaseVideoPlayEntity(_tmpId,_tmpGuid,_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final BaseVideoPlayEntity entity) {
    // Returns the number of rows removed, for example 0 when no row has the entity's id.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deletionAdapterOfBaseVideoPlayEntity.handle(entity);
      // Marking success before the finally block is what commits the work. If the adapter throws,
      // endTransaction runs without it and the transaction is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BaseVideoPlayEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the affected rows of each entity. For example, three entities of
      // which two ids exist returns 2, and all of them are committed or rolled back together.
      final int _total = __updateAdapterOfBaseVideoPlayEntity.handleMultiple(entitys);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final BaseVideoPlayEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigns to the inserted row.
      final long _result = __insertionAdapterOfBaseVideoPlayEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final BaseVideoPlayEntity... videoPlays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the arguments. The whole batch shares one
      // transaction, so a failure inserts none of them.
      final long[] _result = __insertionAdapterOfBaseVideoPlayEntity.insertAndReturnIdsArray(videoPlays);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends BaseVideoPlayEntity> entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like the array overload but returns a List of boxed Long ids in input order.
      final List<Long> _result = __insertionAdapterOfBaseVideoPlayEntity.insertAndReturnIdsList(entitys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
