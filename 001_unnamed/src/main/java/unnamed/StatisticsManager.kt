package unnamed

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.google.gson.Gson
import com.lorviro.trimstatisticslib.db.BaseDBFactory
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The statistic events of the app: reported events gather in a buffer, which is kept in the statisticCache table
 * (statistic_cache.db) until it is sent. There is no statistics server on this host, so a buffer stays cached.
 */
object StatisticsManager {
    val gson = Gson()

    private val buffer = LogBuffer()
    private val io = Executors.newSingleThreadExecutor()
    private var database: BaseDBFactory? = null
    private var lastTimeIndex = 0L

    fun init(context: Context) {
        if (database == null) {
            database = Room.databaseBuilder(context.applicationContext, BaseDBFactory::class.java, "statistic_cache.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    fun logBuffer(): LogBuffer = buffer

    /**
     * Adds an event; the buffer is then written to the cache on the cache thread (Room refuses the main thread), at
     * once or, unless [async], before the caller goes on.
     */
    fun log(entity: EventEntity, async: Boolean) {
        buffer.add(entity)
        val write = io.submit { uploadLogs(null, false) }
        if (!async && Looper.myLooper() != Looper.getMainLooper()) write.get()
    }

    /**
     * Hands the buffered events on: they go into the cache table as one row (its time index is the buffer's log
     * time) and the buffer is emptied; [callback] gets whether anything was kept.
     */
    @Synchronized
    fun uploadLogs(callback: ((Boolean) -> Unit)?, force: Boolean) {
        val dao = database?.getStatisticDao()
        if (dao == null || buffer.isEmpty()) {
            callback?.invoke(false)
            return
        }
        val snapshot = LogBuffer()
        generateSequence { buffer.highList.poll() }.forEach { snapshot.highList.add(it) }
        generateSequence { buffer.normalList.poll() }.forEach { snapshot.normalList.add(it) }
        val timeIndex = maxOf(System.currentTimeMillis() * 1_000_000L, lastTimeIndex + 1)
        lastTimeIndex = timeIndex
        dao.insertStatistic(StatisticCacheEntity(timeIndex, gson.toJson(snapshot)))
        callback?.invoke(true)
    }

    /** The cached buffers, oldest first, once the writes already asked for are done. */
    fun cached(): List<StatisticCacheEntity> =
        io.submit(Callable { database?.getStatisticDao()?.getAllStatistics() ?: emptyList() }).get()
}
