/*
 * Runnable that checks which database tables were flagged invalidated. While holding the database
 * close lock, it reads the flagged table ids inside a write transaction. If any ids are found, it
 * calls the tracker's refresher. After releasing the lock, it passes the id set to every observer
 * in observerMap. Nothing is sent when the set is empty.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.util.Log
import java.util.concurrent.locks.Lock

/**
 * 失效表检查任务
 *
 * @param tracker 失效跟踪器
 */
class InvalidationTask(val tracker: InvalidationTracker) : Runnable {

    /**
     * 查询被标记为失效的表
     *
     * @return 失效表ID
     */
    fun collectInvalidatedTableIds(): Set<Int> {
        val invalidatedTableIds: Set<Int> = buildSet {
            // Each row with invalidated = 1 adds its first column as an int; buildSet drops
            // duplicate ids.
            val cursor: Cursor = tracker.database.query(SimpleSQLiteQuery(SQL_SELECT))
            cursor.use {
                while (it.moveToNext()) {
                    add(it.getInt(0))
                }
            }
        }
        // 存在失效表时执行刷新语句
        if (invalidatedTableIds.isNotEmpty()) {
            // When no ids are found, the refresher is not touched, so a null refresher only fails
            // when ids exist.
            checkNotNull(tracker.refresher)
            requireNotNull(tracker.refresher).refresh()
        }
        return invalidatedTableIds
    }

    /**
     * 检查失效表并通知观察者
     */
    override fun run() {
        val lock: Lock = tracker.database.closeLock
        lock.lock()
        var invalidatedTableIds: Set<Int> = emptySet()
        try {
            // 未初始化、没有待刷新请求或处于事务中时不执行
            if (!tracker.init() || !tracker.pendingRefresh.compareAndSet(
                    true,
                    false
                ) || tracker.database.inTransaction()
            ) {
                return
            }
            // The query and the refresh share one transaction. If collecting throws,
            // setTransactionSuccessful is not reached, and endTransaction rolls the transaction
            // back.
            tracker.database.openHelper.writableDatabase.let { db ->
                db.beginTransaction()
                try {
                    invalidatedTableIds = collectInvalidatedTableIds()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        } catch (ex: IllegalStateException) {
            // A closed or failing database is logged and treated as no invalidation, so no
            // observer is notified.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
            invalidatedTableIds = emptySet()
        } catch (ex: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
            invalidatedTableIds = emptySet()
        } finally {
            lock.unlock()
        }
        // Runs outside the close lock. observerMap is locked while iterating, and a null observer
        // value throws.
        if (invalidatedTableIds.isNotEmpty()) {
            synchronized(tracker.observerMap) {
                tracker.observerMap.forEach {
                    it.value!!.onInvalidated(invalidatedTableIds)
                }
            }
        }
    }

    companion object {

        private const val SQL_SELECT = "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"
    }
}
