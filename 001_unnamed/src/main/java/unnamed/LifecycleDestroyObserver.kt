/*
 * Releases the video dialog when the observed lifecycle is destroyed, tying its cleanup to the
 * owner's lifetime.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 将生命周期 destroy 事件转发给 [VideoDialog.release]。
 */
class LifecycleDestroyObserver2(
    private val presenter: VideoDialog<*>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        presenter.release()
    }
}
