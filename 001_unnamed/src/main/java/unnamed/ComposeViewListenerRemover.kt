/*
 * Undoes two registrations on a compose view when invoked: the attach-state listener and the
 * insets listener kept in the view's pooling-container listener holder.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView

/**
 * 移除视图上的附着状态监听器和池容器监听器。
 */
class ComposeViewListenerRemover(
    val view: AbstractComposeView,
    val attachStateListener: ComposeDetachListener,
    val insetsListener: PoolingInsetsListener
) : () -> Unit {


    override fun invoke() {
        view.removeOnAttachStateChangeListener(attachStateListener)
        PoolingContainerHelper.getListenerHolder(view).listeners.remove(insetsListener)
    }
}
