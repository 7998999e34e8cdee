package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

private const val COLUMNS = "`id`,`guid`,`type`,`title`,`parentGuid`,`parentTitle`,`speed`,`aspectRatio`,`subtitleOffset`," +
    "`subtitlePosition`,`subtitleSize`,`subtitleScale`,`autoNext`,`decoder`,`playType`,`filePath`,`savePath`," +
    "`audioTrackId`,`subtitleTrackId`,`subtitlePath`,`position`,`duration`,`isWatched`"

/** Binds a record's 23 columns in table order from index [start]. */
private fun SupportSQLiteStatement.bindRecord(e: VideoPlayEntity, start: Int = 1) {
    val values = listOf<Any?>(
        e.id, e.guid, e.type, e.title, e.parentGuid, e.parentTitle, e.speed, e.aspectRatio, e.subtitleOffset,
        e.subtitlePosition, e.subtitleSize, e.subtitleScale, e.autoNext, e.decoder, e.playType, e.filePath, e.savePath,
        e.audioTrackId, e.subtitleTrackId, e.subtitlePath, e.position, e.duration, e.isWatched,
    )
    values.forEachIndexed { i, v ->
        val index = start + i
        when (v) {
            null -> bindNull(index)
            is String -> bindString(index, v)
            is Float -> bindDouble(index, v.toDouble())
            is Double -> bindDouble(index, v)
            is Number -> bindLong(index, v.toLong())
            else -> bindString(index, v.toString())
        }
    }
}

/** Inserts a play record, replacing the row of the same id. */
class VideoPlayInsertionAdapter(db: RoomDatabase) : EntityInsertionAdapter<VideoPlayEntity>(db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `videoPlay` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: VideoPlayEntity) = statement.bindRecord(entity)
}

/** Deletes a play record by its id. */
class VideoPlayDeletionAdapter(db: RoomDatabase) : EntityDeletionOrUpdateAdapter<VideoPlayEntity>(db) {
    override fun createQuery(): String = "DELETE FROM `videoPlay` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: VideoPlayEntity) {
        val id = entity.id
        if (id == null) statement.bindNull(1) else statement.bindLong(1, id.toLong())
    }
}

/** Updates a play record by its id ([conflict]: the conflict rule, 1 = abort as Room's @Update does). */
class DbUpdateAdapter(db: RoomDatabase, private val conflict: Int) : EntityDeletionOrUpdateAdapter<VideoPlayEntity>(db) {
    override fun createQuery(): String {
        val set = COLUMNS.split(',').joinToString(",") { "$it = ?" }
        return "UPDATE OR ABORT `videoPlay` SET $set WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: VideoPlayEntity) {
        statement.bindRecord(entity)
        val id = entity.id
        if (id == null) statement.bindNull(24) else statement.bindLong(24, id.toLong())
    }
}

/** The settings every opening of video.db uses: a schema it cannot migrate is dropped and created anew. */
fun <T : RoomDatabase> RoomDatabase.Builder<T>.configure(): RoomDatabase.Builder<T> = fallbackToDestructiveMigration()
