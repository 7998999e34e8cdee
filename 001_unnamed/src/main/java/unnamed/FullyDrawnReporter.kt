/*
 * Keeps an executor, a lock object, a reported flag and a list of pending reporters.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.Executor

class FullyDrawnReporter(
    private val executor: Executor,
    reportFullyDrawn: () -> kotlin.Unit
) {
    private val lock = Any()
    private var reported = false

    private val pendingReporters: ArrayList<Any?> = ArrayList()
}
