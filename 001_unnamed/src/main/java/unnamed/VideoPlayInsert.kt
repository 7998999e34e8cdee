/*
 * Inserts one video play record on Dispatchers.IO through a Room database opened for this call and
 * always closed afterwards, and returns the DAO insert result.
 */
package unnamed

import androidx.room.Room
import com.lorviro.nativevideo.db.DbDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VideoPlayInsert(private val manager: VideoPlayDBManager, private val video: VideoPlayEntity) {
    suspend fun insert(): Long {
        // The new scope is not tied to the caller, so cancelling the caller does not stop the
        // insert, though await still rethrows any failure.
        val deferred = CoroutineScope(Dispatchers.IO).async {
            val dataBase = Room.databaseBuilder(manager.application, DbDataBase::class.java, "video.db")
                .allowMainThreadQueries()
                .build()
            try {
                dataBase.videoPlayDao().insert(video)
            } finally {
                dataBase.close()
            }
        }
        return deferred.await()
    }
}
