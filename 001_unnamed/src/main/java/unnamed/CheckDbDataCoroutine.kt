/*
 * Reads every cached statistic record from the database that zs0 builds for "statistic_cache.db",
 * parses each record's dataJson into a LogBuffer, and appends its high and normal lists to
 * StatisticsManager's live log buffer. Each record is deleted after it is handled. Once all
 * records are processed, logs are uploaded on the main dispatcher, but only if the live buffer
 * then holds entries.
 */
package unnamed

import com.lorviro.trimstatisticslib.db.BaseDBFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkDbData() {
    // Any exception while opening the database or reading its rows is printed, and the result
    // becomes null.
    val loadAllStatus = {
        var result: List<StatisticEntity?>? = null
        try {

            val loadedList = zs0.a(
                mApp,
                BaseDBFactory::class.java, "statistic_cache.db"
            )
                .c()
                .b().statisticDao().all
            result = loadedList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result
    }
    val loadList: List<StatisticEntity?>? = loadAllStatus()

    val emptyList = loadList
    // A null result (the read failed) and an empty result (nothing cached) both end the function
    // here, with no merge and no upload.
    if (emptyList == null || emptyList.isEmpty()) {
        return
    }
    for (entry in emptyList) {
        val record = entry
        if (record == null) {
            continue
        } else {
            // A list is appended only when the parsed buffer is non-empty, the list itself is
            // non-empty and bE.F returns non-null for it; high entries are appended before normal
            // ones.
            val buffer = StatisticsManager.gson.fromJson(
                record.dataJson,
                LogBuffer::class.java
            )
            val managerBuffer = StatisticsManager.logBuffer()
            var logBuffer = buffer
            val empty = logBuffer.isEmpty()
            val normalList = buffer.normalList
            val highList = buffer.highList
            if (!empty) {

                if (!highList.isEmpty() && bE.F<Any?>(highList) != null) {
                    val target = managerBuffer.highList
                    target.addAll(highList)
                }

                if (!normalList.isEmpty() && bE.F<Any?>(normalList) != null) {
                    val target = managerBuffer.normalList
                    target.addAll(normalList)
                }

            }
            // The record is deleted whether or not anything was merged from it. A failed delete is
            // only printed, and the loop goes on to the next record.
            try {
                zs0.a(
                    mApp,
                    BaseDBFactory::class.java, "statistic_cache.db"
                ).c()
                    .b().statisticDao().delete(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
    // The check covers the whole live buffer, so entries that were there before this call can also
    // trigger the upload.
    val isEmpty = StatisticsManager.logBuffer().isEmpty()
    if (isEmpty) {
        return
    }
    // The function suspends until uploadLogs(null, false) returns on the main dispatcher.
    val danceUpload: Unit = withContext(Dispatchers.Main) {
        StatisticsManager.uploadLogs(null, false)
    }
    return
}
