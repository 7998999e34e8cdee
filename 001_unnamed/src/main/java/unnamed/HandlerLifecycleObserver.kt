/*
 * Does no lifecycle work itself: onStart and onStop post an OnStartTask or OnStopTask carrying
 * this observer to coordinatorHandler, so they run on that handler's thread in posting order.
 */
package unnamed

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期观察者，回调统一投递到 coordinatorHandler 上执行
 */
class HandlerLifecycleObserver(val coordinatorHandler: Handler) : DefaultLifecycleObserver {
    var started: Boolean = false
    var listener: Coordinator.Listener? = null

    override fun onStart(owner: LifecycleOwner) {
        coordinatorHandler.post(OnStartTask(this))
    }

    override fun onStop(owner: LifecycleOwner) {
        coordinatorHandler.post(OnStopTask(this))
    }
}
