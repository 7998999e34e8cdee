/*
 * Keeps one ListenerHolder per view in the view's tag under listenerHolderTag, and releases pooled
 * views by running the release listeners of a view and each of its descendants.
 */
package unnamed

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerUtils {
    val listenerHolderTag = R.id.pooling_container_listener_holder_tag
    val isPoolingContainerTag = R.id.is_pooling_container_tag

    fun getListenerHolder(view: View): ListenerHolder {
        // Creates and stores a holder on first access, so later calls for the same view return the
        // same instance.
        return view.getTag(listenerHolderTag) as ListenerHolder? ?: run {
            ListenerHolder().also { listenerHolder ->
                view.setTag(listenerHolderTag, listenerHolder)
            }
        }
    }

    /**
     * Invoke all [ReleaseListener.onRelease] listeners registered on the provided
     * [view] and its descendants, newest first.
     */
    fun disposePoolingListeners(view: View) {
        view.allViews.forEach { child ->
            val listeners = getListenerHolder(child).listeners
            for (index in listeners.lastIndex downTo 0) {
                listeners[index].onRelease()
            }
        }
    }
}
