/*
 * Room data access object for the statistic cache table. Insert and delete each run in their own
 * write transaction through the adapters built in the constructor, and the read returns every row
 * ordered by time index. All three methods assert they are not called inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorviro.trimstatisticslib.db.BaseDBFactory_Impl;

import java.util.ArrayList;

public final class StatisticCacheDao_Impl extends StatisticCacheDao {
    public final BaseDBFactory_Impl __db;
    public final StatisticCacheInsertAdapter __insertionAdapterOfStatisticCacheEntity;
    public final StatisticCacheDeleteAdapter __deletionAdapterOfStatisticCacheEntity;

    public StatisticCacheDao_Impl(final BaseDBFactory_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfStatisticCacheEntity = new StatisticCacheInsertAdapter(database);
        this.__deletionAdapterOfStatisticCacheEntity = new StatisticCacheDeleteAdapter(database);
        new StatisticCacheUpdateAdapter(database);
        new StatisticCacheClearStatement(database);
    }

    @Override
    public int deleteStatistic(final StatisticCacheEntity statisticCache) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        int _total = 0;
        try {
            // Returns the number of rows the adapter deleted, 0 when no row matches.
            _total += this.__deletionAdapterOfStatisticCacheEntity.handle(statisticCache);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; an exception
            // from the adapter rolls back.
            this.__db.endTransaction();
        }
    }

    @Override
    public ArrayList<StatisticCacheEntity> getAllStatistics() {
        // Query with no bind arguments, released back to its pool in the finally block along with
        // the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM statisticCache ORDER BY time_index ASC", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Column positions are looked up once by name; a missing column throws.
            final int _cursorIndexOfTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "time_index");
            final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data_json");
            final ArrayList<StatisticCacheEntity> _result = new ArrayList<StatisticCacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticCacheEntity _item;
                final long _tmpTimeIndex;
                _tmpTimeIndex = _cursor.getLong(_cursorIndexOfTimeIndex);
                final String _tmpDataJson;
                // data_json may be null and stays null in the entity; time_index is read as a
                // primitive long.
                if (_cursor.isNull(_cursorIndexOfDataJson)) {
                    _tmpDataJson = null;
                } else {
                    _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
                }
                _item = new StatisticCacheEntity(_tmpTimeIndex,_tmpDataJson);
                _result.add(_item);
            }
            // An empty table yields an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertStatistic(final StatisticCacheEntity statisticCache) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfStatisticCacheEntity.insert(statisticCache);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
