/*
 * Window layout repository that relays layout info from a sidecar extension to callbacks grouped
 * by Activity. The first callback registered for an Activity triggers onWindowLayoutListenerAdded;
 * later callbacks for the same Activity instead get the last stored info replayed. Unregistering
 * removes every wrapper holding that callback and calls onWindowLayoutListenerRemoved for each
 * Activity left with none. All list updates run under one lock shared by every instance.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.window.layout.adapter.sidecar.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Implementation of [WindowLayoutInfoRepository] backed by [SidecarCompat].
 */
class SidecarWindowBackend(windowExtension: SidecarCompat?) : WindowLayoutInfoRepository {

    val sidecar: LayoutExtension? = windowExtension

    val callbacks = CopyOnWriteArrayList<CallbackWrapper>()

    /**
     * A state listener is handed over only when the extension is non-null; otherwise sidecar is
     * null and every register call answers with an empty layout.
     */
    init {
        windowExtension?.e(SidecarStateListener())
    }

    override fun registerLayoutChangeCallback(
        context: Context,
        executor: DirectExecutor,
        callback: WindowLayoutListener
    ) {
        // A non-Activity context gets an empty layout at once and is not tracked.
        if (context !is Activity) {
            callback.accept(WindowLayoutInfo2(emptyList()))
            return
        }
        val activity = context
        lock.withLock {
            val curValue = sidecar
            if (curValue == null) {
                // Sidecar operations unavailable to continue registration.
                callback.accept(WindowLayoutInfo2(emptyList()))
                return
            }

            val wasRegistered = callbacks.any { entry -> entry.activity == activity }
            val newCallbackWrapper = CallbackWrapper(activity, executor, callback)
            callbacks.add(newCallbackWrapper)

            if (wasRegistered) {
                val lastSideCarWindowLayoutInfo =
                    callbacks.firstOrNull { activity == it.activity }?.lastLayoutInfo
                if (lastSideCarWindowLayoutInfo != null) {
                    newCallbackWrapper.lastLayoutInfo = lastSideCarWindowLayoutInfo
                    newCallbackWrapper.callback.accept(lastSideCarWindowLayoutInfo)
                }
            } else {
                curValue.onWindowLayoutListenerAdded(activity)
            }
        }
    }

    override fun unregisterLayoutChangeCallback(callback: WindowLayoutListener) {
        lock.withLock {
            if (sidecar == null) {
                // Sidecar operations unavailable to continue unregistration.
                return
            }

            // Wrappers match by identity, so one callback registered for several activities is
            // removed from all of them.
            val callbackElements = callbacks.filter { it.callback === callback }
            callbacks.removeAll(callbackElements)
            for (callbackElement in callbackElements) {
                val activity = callbackElement.activity
                val isRegisteredForActivity =
                    callbacks.any { entry ->
                        entry.activity == activity
                    }
                if (!isRegisteredForActivity) {
                    sidecar.onWindowLayoutListenerRemoved(activity)
                }
            }
        }
    }

    /**
     * Keeps track of the last value received for the [WindowLayoutInfo2] from [SidecarCompat] to
     * replay when a new listener is added.
     */
    class CallbackWrapper(
        val activity: Activity,
        executor: DirectExecutor,
        val callback: WindowLayoutListener
    ) {
        var lastLayoutInfo: WindowLayoutInfo2? = null
    }

    companion object {
        /** Filtering operations should be synchronized on this lock */
        @JvmField
        val lock = ReentrantLock()

        @Volatile
        @JvmField
        var instance: SidecarWindowBackend? = null
    }

    inner class SidecarStateListener
}
