package unnamed

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class WindowLayoutRegistry(
    val component: WindowLayoutComponent
) : WindowLayoutInfoRepository {
    /**
     * lock guards both maps; each adapter's own lock guards its listener list, always taken after
     * this one.
     */
    val lock = ReentrantLock()
    val contextToLayoutInfo: MutableMap<Context, WindowLayoutAdapter> = LinkedHashMap()
    val callbackToContext: MutableMap<WindowLayoutListener, Context> = LinkedHashMap()

    override fun removeListener(callback: WindowLayoutListener) {
        val contextToLayoutInfo = contextToLayoutInfo
        val callbackToContext = callbackToContext
        lock.lock()
        try {
            // An unknown callback returns early and leaves both maps unchanged.
            val context = callbackToContext[callback] ?: return
            val layoutInfoAdapter = contextToLayoutInfo[context] ?: return
            val listeners = layoutInfoAdapter.listeners
            val adapterLock = layoutInfoAdapter.lock
            adapterLock.lock()
            try {
                listeners.remove(callback)
            } finally {
                adapterLock.unlock()
            }
            callbackToContext.remove(callback)
            // Removing the last listener for a context drops its adapter and unregisters it,
            // keeping at most one registered adapter per context.
            if (listeners.isEmpty()) {
                contextToLayoutInfo.remove(context)
                component.removeWindowLayoutInfoListener(layoutInfoAdapter)
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Adds a listener for [WindowLayoutInfo] changes.
     * It ensures that only one [WindowLayoutAdapter] is registered per context and reuses
     * the adapter for multiple callbacks if the same context is provided.
     *
     * @param context The [Context] to observe for window layout info.
     * @param callback The callback to receive window layout info updates.
     */
    override fun addListener(
        context: Context,
        executor: DirectExecutor,
        callback: WindowLayoutListener
    ) {
        val contextToLayoutInfo = contextToLayoutInfo
        val callbackToContext = callbackToContext
        lock.lock()
        try {
            val layoutInfoAdapter = contextToLayoutInfo[context]

            // Later callbacks for a known context share its adapter without registering with the
            // component again.
            if (layoutInfoAdapter != null) {
                layoutInfoAdapter.addListener(callback)
                callbackToContext[callback] = context
            } else {
                val newAdapter = WindowLayoutAdapter(context)
                contextToLayoutInfo[context] = newAdapter
                callbackToContext[callback] = context
                newAdapter.addListener(callback)
                // The adapter is mapped before registration, so a concurrent add for this context
                // finds it.
                component.addWindowLayoutInfoListener(context, newAdapter)
            }
        } finally {
            lock.unlock()
        }
    }
}
