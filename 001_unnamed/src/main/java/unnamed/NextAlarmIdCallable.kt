/*
 * Gives out alarm ids from a counter kept in the work database. It returns the stored value, or 0
 * when none is stored, and writes back the next value.
 */
package unnamed

import androidx.work.impl.WorkDatabase
import java.util.concurrent.Callable

class NextAlarmIdCallable(val workDatabaseHolder: WorkDatabaseHolder) : Callable<Int> {

    override fun call(): Int {
        val workDatabase: WorkDatabase = workDatabaseHolder.workDatabase
        val storedId = workDatabase.b().a("next_alarm_manager_id")
        val currentId = if (storedId != null) storedId.toInt() else 0
        // 到达最大值后从0重新开始
        val nextId = if (currentId != Int.MAX_VALUE) currentId + 1 else 0
        workDatabase.b().b(PreferenceRecord(nextId.toLong(), "next_alarm_manager_id"))
        return currentId
    }
}
