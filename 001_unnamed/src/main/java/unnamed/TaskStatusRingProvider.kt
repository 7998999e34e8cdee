package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.welririx.trimphotolib.module.main.views.PhotoTaskStatusView
import com.welririx.trimphotolib.module.main.views.TaskStatusRingView

/**
 * Provides a TaskStatusRingView instance for the view.
 * If the TaskStatusRingView does not exist, it will be created and added to the view hierarchy.
 *
 * @property view The PhotoTaskStatusView instance.
 */
class TaskStatusRingProvider(private val view: PhotoTaskStatusView) : () -> View {

    /**
     * Returns the TaskStatusRingView instance for the view.
     * If the TaskStatusRingView does not exist, it will be created and added to the view hierarchy.
     *
     * @return The TaskStatusRingView instance.
     */
    override fun invoke(): View {
        // Reuses an existing ring, so repeated calls do not add duplicate views.
        return PhotoTaskStatusView.findRingView(view) ?: run {
            TaskStatusRingView(view.context, null).apply {
                // The ring starts hidden until a task status shows it.
                visibility = View.GONE
                // 43dp is converted to pixels using the screen density. Example: density 2.0 gives
                // 86 px.
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 43f, view.resources.displayMetrics
                ).toInt()
                // The ring is square and centered within the parent.
                view.addView(this, FrameLayout.LayoutParams(size, size).apply {
                    gravity = Gravity.CENTER
                })
            }
        }
    }
}
