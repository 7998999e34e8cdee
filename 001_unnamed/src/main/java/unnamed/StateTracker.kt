/*
 * Base for trackers that hold one value. Subclasses read the state and start or stop tracking.
 * setValue stores a changed value and posts one notification task to the executor, built from a
 * snapshot of the listeners.
 */
package unnamed

import android.content.Context
import java.util.LinkedHashSet

abstract class StateTracker<T>(context: Context, taskExecutor: TaskExecutor) {
    val appContext: Context = context.applicationContext
    val taskExecutor = taskExecutor
    val lock = Any()
    val listeners: LinkedHashSet<StateListener<T>> = LinkedHashSet<StateListener<T>>()
    private var value: T? = null

    abstract fun readState(): T

    abstract fun startTracking()

    abstract fun stopTracking()

    fun setValue(newValue: T) {
        synchronized(lock) {
            // A stored null always counts as a change, so setting null twice in a row notifies
            // both times.
            if (value == null || value != newValue) {
                value = newValue

                // Listeners are notified from a snapshot so the set may change meanwhile.
                val copy: List<StateListener<T>> = CollectionUtils3.toList(listeners)
                // The notification is posted while the lock is held, but the listeners run later
                // on the executor.
                taskExecutor.executor.execute(NotifyRunnable(copy, this))
            }
        }
    }
}
