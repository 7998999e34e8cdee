package unnamed

import android.app.Activity
import android.content.Context

import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

/**
 * A [WindowLayoutInfoRepository] backed by a [WindowLayoutComponent].
 * @param windowLayoutComponent the component that reports window layout changes.
 * @param consumerAdapter adapter used to subscribe to the component's layout updates.
 */
internal class WindowLayoutConsumerRegistry(
    private val windowLayoutComponent: WindowLayoutComponent,
    private val consumerAdapter: ConsumerAdapter2,
) : WindowLayoutInfoRepository {

    // One adapter per context, shared by all listeners registered for that context.
    private val contextToCallbacks: MutableMap<Context, WindowLayoutAdapter2> = mutableMapOf()
    /**
     * Reverse lookup, so removeListener can find the adapter from the listener alone.
     */
    private val callbackToContext: MutableMap<WindowLayoutListener, Context> = mutableMapOf()
    /**
     * Only Activity contexts get an entry here; other contexts never subscribe.
     */
    private val contextToSubscription: MutableMap<WindowLayoutAdapter2, ConsumerSubscription> = mutableMapOf()
    /**
     * Guards all three maps; add and remove run entirely under it.
     */
    private val lock = ReentrantLock()

    /**
     * Registers a consumer for [WindowLayoutInfo] updates of the given context.
     * @param context a [Context] interested in listening to [WindowLayoutInfo] updates.
     * @param executor not used by this implementation.
     * @param consumer a [WindowLayoutListener] interested in receiving updates to the device posture.
     */
    override fun addListener(
        context: Context,
        executor: DirectExecutor,
        consumer: WindowLayoutListener,
    ) {
        lock.withLock {
            val currentUpdater = contextToCallbacks[context]
            if (currentUpdater != null) {
                // adaptation exists, add the callback
                currentUpdater.addListener(consumer)
                callbackToContext[consumer] = context
            } else {
                // Create the adapter and listener relationship
                val newUpdater = WindowLayoutAdapter2(context)
                contextToCallbacks[context] = newUpdater
                callbackToContext[consumer] = context

                // Add the new callback
                newUpdater.addListener(consumer)

                if (context !is Activity) {
                    // Non-activity contexts only receive an empty layout info.
                    newUpdater.accept(WindowLayoutInfo(listOf()))
                    // The adapter stays mapped without a subscription, so its later removal has
                    // nothing to dispose.
                    return
                }

                // Start listening to layout changes for the given context
                val consumerSubscription = consumerAdapter
                    .subscribe(windowLayoutComponent, WindowLayoutInfo::class, context, newUpdater::accept)
                // Keyed by adapter, so removal can dispose the subscription once the last listener
                // for the context leaves.
                contextToSubscription[newUpdater] = consumerSubscription
            }
        }
    }

    /**
     * Removes a registered consumer from [WindowLayoutInfo] updates.
     * @param consumer a previously registered [WindowLayoutListener].
     */
    override fun removeListener(consumer: WindowLayoutListener) {
        lock.withLock {
            // Unknown listeners are ignored, so a second removal of the same listener does
            // nothing.
            val context = callbackToContext[consumer] ?: return
            val updater = contextToCallbacks[context] ?: return

            val consumers = updater.consumers
            // The consumer list is guarded by the adapter's own lock, not the registry's.
            updater.lock.withLock {
                consumers.remove(consumer)
            }
            callbackToContext.remove(consumer)

            if (consumers.isEmpty()) {
                // No need to keep track of a component if there are no callbacks
                contextToCallbacks.remove(context)
                // Dispose the subscription once no one is listening
                contextToSubscription.remove(updater)?.dispose()
            }
        }
    }
}
