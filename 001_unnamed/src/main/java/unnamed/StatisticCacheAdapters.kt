/*
 * Room statements over the statisticCache table, keyed by time_index. Insert replaces a row with
 * the same key, delete and update match on that key, and the shared statement clears every row.
 * bindEntity fills the first two placeholders, so insert and update bind the columns alike.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/* The statements of StatisticCacheDao_Impl over the statisticCache table (time_index, data_json). */

private fun SupportSQLiteStatement.bindEntity(entity: StatisticCacheEntity) {
    bindLong(1, entity.timeIndex)
    val json = entity.dataJson
    // A null data_json is stored as SQL NULL.
    if (json == null) bindNull(2) else bindString(2, json)
}

class StatisticCacheInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<StatisticCacheEntity>(database) {
    override fun createQuery() = "INSERT OR REPLACE INTO `statisticCache` (`time_index`,`data_json`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: StatisticCacheEntity) = statement.bindEntity(entity)
}

class StatisticCacheDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<StatisticCacheEntity>(database) {
    override fun createQuery() = "DELETE FROM `statisticCache` WHERE `time_index` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: StatisticCacheEntity) =
        statement.bindLong(1, entity.timeIndex)
}

class StatisticCacheUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<StatisticCacheEntity>(database) {
    override fun createQuery() =
        "UPDATE OR ABORT `statisticCache` SET `time_index` = ?,`data_json` = ? WHERE `time_index` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: StatisticCacheEntity) {
        statement.bindEntity(entity)
        // The third placeholder is the WHERE key. It is the same time_index as the first, so an
        // update never moves a row to another key.
        statement.bindLong(3, entity.timeIndex)
    }
}

class StatisticCacheClearStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "DELETE FROM statisticCache"
}
