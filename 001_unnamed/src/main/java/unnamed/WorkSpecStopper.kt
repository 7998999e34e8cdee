/*
 * Declares starting and stopping work by spec id. The default methods pass null runtime extras or
 * the fixed reason -512.
 */
package unnamed

import androidx.work.WorkerParameters

interface Stopper {
    fun startWork(workSpecId: m12) {
        startWorkWithParams(workSpecId, null)
    }

    fun startWorkWithParams(
        workSpecId: m12,
        runtimeExtras: WorkerParameters.RuntimeExtras?,
    )

    fun stopWork(workSpecId: m12) {
        stopWorkWithReason(workSpecId, -512)
    }

    fun stopWorkWithReason(
        workSpecId: m12,
        reason: Int,
    )
}
