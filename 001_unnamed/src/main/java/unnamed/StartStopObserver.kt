/*
 * Mirrors a lifecycle into holder.started, setting it true on ON_START and false on ON_STOP, while
 * every other event leaves the flag unchanged.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// 启停状态观察器
class StartStopObserver(val holder: StartedStateHolder) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> holder.started = true
            Lifecycle.Event.ON_STOP -> holder.started = false
            else -> { /* ignore */ }
        }
    }
}
