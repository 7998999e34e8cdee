package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorviro.trim_common_plugin.databinding.ViewTrimToastBinding

/**
 * The view of one platform toast, laid over the content of the top activity: its message and, when the settings
 * give a button text, a button that shows the countdown seconds left. A tap on the button hides the toast and
 * stops its countdown.
 */
internal class ClickToastDialog(
    private val task: ScheduledTaskManager.ScheduledTask,
    private val manager: ScheduledTaskManager,
) {
    private var binding: ViewTrimToastBinding? = null

    /** Adds the toast to the top activity; false when there is no activity to show it in. */
    fun show(): Boolean {
        val activity = ActivityTracker.instance.topActivity ?: return false
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val settings = task.settings
        val toast = ViewTrimToastBinding.inflate(LayoutInflater.from(activity), content, false)
        toast.toastMessage.text = settings.message ?: ""
        toast.toastActionButton.visibility = if (settings.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        toast.toastActionButton.setOnClickListener { settings.uuid?.let { manager.cancel(it) } ?: dismiss() }
        val gravity = when (settings.position) {
            ToastPosition.TOP -> Gravity.TOP
            ToastPosition.CENTER -> Gravity.CENTER
            else -> Gravity.BOTTOM
        }
        content.addView(toast.root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity or Gravity.CENTER_HORIZONTAL))
        binding = toast
        updateButtonText()
        return true
    }

    fun updateButtonText() {
        val text = task.settings.buttonText ?: return
        binding?.toastActionButton?.text = if (task.remainingSeconds > 0) "$text(${task.remainingSeconds}s)" else text
    }

    fun dismiss() {
        val root = binding?.root ?: return
        (root.parent as? ViewGroup)?.removeView(root)
        binding = null
    }
}
