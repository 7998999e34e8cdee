package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.welririx.trimphotolib.bean.TaskResult
import unnamed.BackupViewState
import unnamed.TaskStatusRingProvider
import com.welririx.libstyle.R as StyleR

/**
 * The task button of the photo library's title bar: a ring around it shows how far the running task is.
 */
class PhotoTaskStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Shows the task's progress on the ring; no task hides the ring. */
    fun bindTask(item: TaskResult.TaskItem?) {
        val ring = TaskStatusRingProvider(this).invoke() as TaskStatusRingView
        if (item == null || item.total <= 0) {
            ring.clearProgress()
            ring.visibility = View.GONE
            return
        }
        ring.setProgress(item.successCount * 100f / item.total, context.getColor(StyleR.color.fn_text_brand))
        ring.visibility = View.VISIBLE
    }

    /** While the backup uploads, the ring shows the backup's progress (0 to 100). */
    fun render(state: BackupViewState) {
        if (!state.showProgressAnimation) return
        val ring = TaskStatusRingProvider(this).invoke() as TaskStatusRingView
        ring.setProgress(state.progressPercent, context.getColor(StyleR.color.fn_text_brand))
        ring.visibility = View.VISIBLE
    }

    companion object {
        /** The ring inside view, or null before the first task. */
        @JvmStatic
        fun findRingView(view: PhotoTaskStatusView): TaskStatusRingView? {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is TaskStatusRingView) return child
            }
            return null
        }
    }
}
