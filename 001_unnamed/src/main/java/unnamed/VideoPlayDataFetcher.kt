/*
 * Looks up a stored video play record on the IO dispatcher. Each call builds its own Room database
 * on "video.db", queries it once and closes it.
 */
package unnamed

import androidx.room.Room
import com.lorviro.nativevideo.db.DbDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VideoPlayDataFetcher(
    private val manager: VideoPlayDBManager,
    private val videoId: String?,
    private val playPath: String?,
) {
    suspend fun fetch(): VideoPlayData? = CoroutineScope(Dispatchers.IO).async {
        val builder = Room.databaseBuilder(
            manager.application, DbDataBase::class.java, "video.db"
        )
        builder.c()
        val db = builder.build()
        try {
            val dao = db.videoPlayDao()
            // A null or empty videoId switches to the lookup by path alone. A null path is passed
            // as an empty string.
            if (!videoId.isNullOrEmpty()) {
                return@async dao.findVideoPlay(videoId, playPath.orEmpty())
            }
            return@async dao.findVideoPlayByPath(playPath.orEmpty())
        } finally {
            // The database is closed in finally, so it is also closed when the query throws.
            db.close()
        }
    }.await()
}
