package unnamed

/**
 * The queries of the play records (table videoPlay of video.db, [VideoPlayEntity]); [VideoPlayDao] runs them.
 * Inserts replace a row with the same id; the array forms take a VideoPlayEntity array.
 */
abstract class AbstractVideoPlayDao {
    abstract fun findByFilePathAndTitle(searchFilePath: String, searchTitle: String): VideoPlayEntity?
    abstract fun findBySavePath(searchSavePath: String): VideoPlayEntity?
    abstract fun findByGuid(searchGuid: String): VideoPlayEntity?
    abstract fun findByParentGuidOrGuid(searchParentGuid: String, searchGuid: String): VideoPlayEntity?
    abstract fun delete(obj: Any?): Int
    abstract fun insert(obj: Any?): Long
    abstract fun update(objArr: Array<Any?>): Int
    abstract fun insert(objArr: Array<Any?>): LongArray
    abstract fun insert(list: List<@JvmWildcard VideoPlayEntity>): List<Long>
}

/** The play records' DAO as the database hands it out. */
typealias VideoPlayDaoApi = VideoPlayDao
