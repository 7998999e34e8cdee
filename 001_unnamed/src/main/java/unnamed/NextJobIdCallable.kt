package unnamed

import androidx.work.impl.WorkDatabase
import java.util.concurrent.Callable

class NextJobIdCallable(@JvmField val generator: qv0, @JvmField val `$maxValue`: Int) : Callable<Int> {
    override fun call(): Int {
        val workDatabase: WorkDatabase = generator.a
        val preferenceDao = workDatabase.b()
        val ENTITY_NAME: String = "next_job_scheduler_id"
        // A missing row is treated as id 0.
        val long: Long? = preferenceDao.a(ENTITY_NAME)
        val nextJobSchedulerId: Int = if (long != null) long.toInt() else 0
        // The stored id wraps around to 0 after Int.MAX_VALUE
        val nextJobSchedulerId2 = if (nextJobSchedulerId == Integer.MAX_VALUE) 0 else nextJobSchedulerId + 1
        workDatabase.b().b(Dq1(nextJobSchedulerId2.toLong(), ENTITY_NAME))
        // The range check applies to the stored id. With maxValue 100 and 150 stored, this returns
        // 0 and leaves 1 stored.
        if (nextJobSchedulerId >= 0 && nextJobSchedulerId <= this.`$maxValue`) {
            return nextJobSchedulerId
        }
        // Out of range: hand out 0 and store 1 as the next id
        workDatabase.b().b(Dq1(1L, ENTITY_NAME))
        return 0
    }
}
