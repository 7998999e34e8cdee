/*
 * Reads saved playback records from the Room database file video.db, one lookup per call, and
 * blocks the calling thread until the query on the IO dispatcher returns. A lazily created
 * singleton exposes it, and two alias methods forward to the download and file lookups.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import com.lorviro.nativevideo.db.DbDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class VideoPlayDBManager {

    val application: Application = NetworkConfig.getApplication()

    /**
     * Each call builds a new database, runs one query and closes the database in finally; a null
     * id is queried as an empty string, and exceptions reach the caller.
     */
    fun getDownloadPlayData(threadId: String?): VideoPlayEntity? {
        return runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                val databaseBuilder = Room.databaseBuilder(application, DbDataBase::class.java, "video.db")
                databaseBuilder.configure()
                val database = databaseBuilder.build() as DbDataBase
                try {
                    val videoPlayDao: VideoPlayDao = database.videoPlayDao()
                    videoPlayDao.findBySavePath(threadId ?: "")
                } finally {
                    database.close()
                }
            }.await()
        }
    }

    fun getFilePlayData(uri: String?, threadId: String?): VideoPlayEntity? {
        return runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                // Unlike the download lookup, any exception while opening or querying is printed
                // and returned as null.
                try {
                    val databaseBuilder = Room.databaseBuilder(application, DbDataBase::class.java, "video.db")
                    databaseBuilder.configure()
                    val database = databaseBuilder.build() as DbDataBase
                    try {
                        val videoPlayDao: VideoPlayDao = database.videoPlayDao()
                        videoPlayDao.findByFilePathAndTitle(uri ?: "", threadId ?: "")
                    } finally {
                        database.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }.await()
        }
    }

    /** The record of a download (by save path) and of a NAS file (by path and name), under the speed panel's names. */
    fun findBySavePath(savePath: String?): VideoPlayEntity? = getDownloadPlayData(savePath)

    /**
     * path and name map to the uri and threadId parameters, in that order.
     */
    fun findByPath(path: String?, name: String?): VideoPlayEntity? = getFilePlayData(path, name)

    companion object {
        // SYNCHRONIZED makes concurrent first calls build a single instance; instanceLazy hands
        // out the Lazy without creating it.
        private val instance: Lazy<VideoPlayDBManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoPlayDBManager()
        }

        @JvmStatic
        fun instanceLazy(): Lazy<VideoPlayDBManager> = instance
    }
}
