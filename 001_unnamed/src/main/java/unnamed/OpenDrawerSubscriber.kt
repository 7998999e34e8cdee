/*
 * Debounces thumbnail emissions into one posted PreviewDragRunnable: each new value removes the
 * pending runnable and posts a fresh one. Collection runs only while the layout's lifecycle is at
 * least STARTED. It returns at once if the view model, action or flow is null.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout

class OpenDrawerSubscriber(private val layout: PreviewDragImageLayout) {

    suspend operator fun invoke() {
        layout.previewViewModel?.defAction?.thumbnails?.flowWithLifecycle(layout.lifecycle)?.collect { biValue ->
            val isLandscape = layout.mFragmentViewModel?.needsErrorToast == true

            // 取消之前的处理，防止堆积
            layout.pendingRunnable?.let { layout.removeCallbacks(it) }

            // 创建新的延时任务
            val runnable = PreviewDragRunnable(layout, biValue, isLandscape)
            layout.pendingRunnable = runnable

            //横屏压根没机会看到抽屉，所以不需要延时，竖屏300ms
            val delay = if (isLandscape) 0L else 300L
            layout.postDelayed(runnable, delay)
        }
    }
}
