/*
 * Shows album tasks in a RecyclerView, each row with a name, icon, status text and an optional
 * action glyph. When the item callback returns Notify_Status as a payload, bindItemWithPayloads
 * refreshes only the status through updateStatus. An empty payload list rebinds the whole row
 * through bindTask, which sets name and icon from TaskType and then calls updateStatus.
 * updateStatus picks text, color and action from done, canceled, errCode, state and type, and for
 * failures with error detail it makes the status open AlbumTaskErrorDetailDialog.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.welririx.libstyle.R as LibStyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TaskResult
import com.welririx.trimphotolib.databinding.LayoutAlbumTaskItemBinding

class AlbumTaskAdapter(itemCallback: DiffUtil.ItemCallback<TaskResult.TaskItem>) :
    AlbumAdapterBase<TaskResult.TaskItem>(itemCallback) {

    /**
     * The cast in the body holds because createViewHolder returns a TaskViewHolder for every
     * viewType.
     */
    override fun bindItem(
        i: Int,
        c: RecyclerView.ViewHolder,
        o: TaskResult.TaskItem?
    ) {
        bindTask(c as TaskViewHolder, o)
    }

    override fun bindItemWithPayloads(
        c: RecyclerView.ViewHolder,
        i: Int,
        o: TaskResult.TaskItem?,
        payloads: MutableList<Any?>
    ) {
        super.bindItemWithPayloads(c, i, o, payloads)
        c as TaskViewHolder
        // A non-empty payload list means a partial update: only Notify_Status entries call
        // updateStatus, so name and icon stay as last bound. An empty list, on first bind or when
        // getChangePayload returned null, takes the full bindTask path.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if ((payload as NotifyType?) == NotifyType.Notify_Status) {
                    c.updateStatus(o)
                }
            }
        } else {
            bindTask(c, o)
        }
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        val viewBinding = LayoutAlbumTaskItemBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_album_task_item, parent, false)
        )
        return TaskViewHolder(viewBinding)
    }

    companion object {

        /**
         * A null item leaves the holder as it was. An unknown task.type gives a null TaskType, so
         * name and icon get null text. For repeat_photo the name becomes the text of the CheckType
         * whose type equals task.name, or null if none matches.
         */
        fun bindTask(holder: TaskViewHolder, item: TaskResult.TaskItem?) {
            item?.let { task ->
                val type = TaskType.fromType(task.type)
                holder.mBinding.tvTaskName.text = type?.label
                holder.mBinding.tvTaskIcon.text = type?.icon
                if (type == TaskType.repeat_photo) {
                    holder.mBinding.tvTaskName.text =
                        CheckType.entries.firstOrNull { ct -> ct.type == task.name }?.text
                }
                holder.updateStatus(item)
            }
        }
    }

    /**
     * Rows are matched by id only. Changes to fields not compared below (type, name) do not
     * trigger a rebind.
     */
    class TaskItemDiffCallback : DiffUtil.ItemCallback<TaskResult.TaskItem>() {
        override fun areItemsTheSame(
            oldItem: TaskResult.TaskItem,
            newItem: TaskResult.TaskItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TaskResult.TaskItem,
            newItem: TaskResult.TaskItem
        ): Boolean {
            // A difference in any of these nine fields marks the row changed; getChangePayload
            // then chooses between a status-only and a full rebind.
            return oldItem.state == newItem.state
                    && oldItem.successCount == newItem.successCount
                    && oldItem.done == newItem.done
                    && oldItem.cancellable == newItem.cancellable
                    && oldItem.errCode == newItem.errCode
                    && oldItem.canceled == newItem.canceled
                    && oldItem.total == newItem.total
                    && oldItem.errMsg == newItem.errMsg
                    && oldItem.retryable == newItem.retryable
        }

        override fun getChangePayload(
            oldItem: TaskResult.TaskItem,
            newItem: TaskResult.TaskItem
        ): Any? {
            // Example: successCount going from 3 to 4 with the same state gives Notify_Status.
            // errCode going from 0 to 5 with successCount and state unchanged gives null, so the
            // row is rebound in full. The status-only path still reads every status field inside
            // updateStatus.
            return if (oldItem.successCount == newItem.successCount
                && oldItem.state == newItem.state
            ) null else NotifyType.Notify_Status
        }
    }

    class TaskViewHolder(val mBinding: LayoutAlbumTaskItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Done tasks split into canceled, success (errCode 0) and failure; unfinished ones split
         * into canceling and the rest. Holders are recycled, so each branch overwrites the status
         * text and color left by an earlier item.
         */
        fun updateStatus(item: TaskResult.TaskItem?) {
            item?.let { task ->
                mBinding.tvTaskStatus.setOnClickListener(null)
                if (task.done) {
                    if (task.canceled) {
                        mBinding.tvAction.text =
                            StringResources.getString(LibStyleR.string.icon_brush)
                        mBinding.tvAction.visibility =
                            View.GONE
                        mBinding.tvTaskStatus.setTextColor(
                            StringResources.getColor(
                                LibStyleR.color.fn_text_secondary
                            )
                        )
                        // Shows the unfinished part: total 10 and successCount 7 give 3, which
                        // both selects the plural form and fills it.
                        mBinding.tvTaskStatus.text = StringResources.getQuantityString(
                            R.plurals.canceledCount,
                            task.total - task.successCount,
                            task.total - task.successCount
                        )
                    } else if (task.errCode == 0) {
                        mBinding.tvAction.visibility =
                            View.GONE
                        mBinding.tvAction.text =
                            StringResources.getString(LibStyleR.string.icon_brush)
                        mBinding.tvTaskStatus.setTextColor(
                            StringResources.getColor(
                                LibStyleR.color.fn_text_secondary
                            )
                        )
                        // A total of 0 shows the plain done text; otherwise successCount selects
                        // and fills the doneCount plural.
                        mBinding.tvTaskStatus.text =
                            if (task.total == 0) StringResources.getString(R.string.done) else StringResources.getQuantityString(
                                R.plurals.doneCount,
                                task.successCount,
                                task.successCount
                            )
                    } else {
                        // Retryable failures show a visible restart glyph and others hide the
                        // action; the error-detail case below overrides both.
                        mBinding.tvAction.text =
                            if (task.retryable) StringResources.getString(LibStyleR.string.icon_restart) else StringResources.getString(
                                LibStyleR.string.icon_brush
                            )
                        mBinding.tvAction.visibility =
                            if (task.retryable) View.VISIBLE else View.GONE
                        mBinding.tvTaskStatus.setTextColor(
                            StringResources.getColor(
                                LibStyleR.color.fn_text_warn
                            )
                        )
                        // errMsg is used only if fromCode throws. If it returns null, the status
                        // text is null and errMsg is not shown.
                        mBinding.tvTaskStatus.text = kotlin.runCatching {
                            ErrorCode.fromCode(task.errCode)?.description
                        }.getOrDefault(task.errMsg)
                        val type = TaskType.fromType(task.type)
                        // Types that report detail for this errCode show a fixed error title and a
                        // right arrow. A tap on the status then opens the detail dialog for the
                        // task captured in this bind.
                        if (type?.hasErrorDetail(task.errCode) == true) {
                            mBinding.tvAction.text =
                                StringResources.getString(LibStyleR.string.icon_arrow_right_s)
                            mBinding.tvAction.visibility =
                                View.VISIBLE
                            mBinding.tvTaskStatus.text =
                                StringResources.getString(R.string.watch_album_task_error_title)
                            mBinding.tvTaskStatus.setOnClickListener {
                                showTaskDialog(this@TaskViewHolder, task)
                            }
                        } else {
                            mBinding.tvTaskStatus.setOnClickListener(null)
                        }
                    }
                } else {
                    // task.state is matched to TaskState by enum name; an unknown name gives null
                    // and takes the general branch below.
                    val state = kotlin.runCatching { TaskState.valueOf(task.state) }.getOrNull()
                    if (state == TaskState.canceling) {
                        mBinding.tvTaskStatus.setTextColor(
                            StringResources.getColor(
                                LibStyleR.color.fn_text_accent
                            )
                        )
                        mBinding.tvTaskStatus.text =
                            kotlin.runCatching { TaskState.valueOf(task.state).label }.getOrDefault("")
                    } else {
                        if (task.cancellable) {
                            mBinding.tvAction.visibility =
                                View.VISIBLE
                            mBinding.tvAction.text =
                                StringResources.getString(LibStyleR.string.icon_close)
                        } else {
                            mBinding.tvAction.visibility =
                                View.GONE
                        }
                        mBinding.tvTaskStatus.setTextColor(
                            StringResources.getColor(
                                LibStyleR.color.fn_text_accent
                            )
                        )
                        // runCatching turns a throwing lookup into null; null and unlisted types
                        // both take the else branch.
                        when (kotlin.runCatching { TaskType.fromType(task.type) }.getOrNull()) {
                            TaskType.repeat_photo -> {
                                // A total of 0 or less means there is no count yet, so a
                                // placeholder is shown. Otherwise total picks the completedCount
                                // plural, and successCount and total fill it, e.g. 3 and 20.
                                if (task.total <= 0) {
                                    mBinding.tvTaskStatus.text = StringResources.getString(
                                        R.string.check_ing
                                    )
                                } else {
                                    mBinding.tvTaskStatus.text =
                                        StringResources.getQuantityString(
                                            R.plurals.completedCount,
                                            task.total,
                                            task.successCount,
                                            task.total
                                        )
                                }
                            }

                            TaskType.folder_scan -> {
                                if (task.total <= 0) {
                                    mBinding.tvTaskStatus.text = StringResources.getString(
                                        R.string.scanning
                                    )
                                } else {
                                    mBinding.tvTaskStatus.text =
                                        StringResources.getQuantityString(
                                            R.plurals.completedCount,
                                            task.total,
                                            task.successCount,
                                            task.total
                                        )
                                }
                            }

                            // Counts show only while state is detecting, with no check on total.
                            // Any other state shows its label, or empty text if it does not parse,
                            // and sets the close glyph text without changing visibility, which the
                            // cancellable check above already set.
                            TaskType.face_rec, TaskType.smart_rec, TaskType.smart_rec_video, TaskType.smart_category_recategorize -> {
                                if (kotlin.runCatching { TaskState.valueOf(task.state) }
                                        .getOrNull() == TaskState.detecting) {
                                    mBinding.tvTaskStatus.text =
                                        StringResources.getQuantityString(
                                            R.plurals.completedCount,
                                            task.total,
                                            task.successCount,
                                            task.total
                                        )
                                } else {
                                    mBinding.tvAction.text =
                                        StringResources.getString(LibStyleR.string.icon_close)
                                    mBinding.tvTaskStatus.text =
                                        kotlin.runCatching { TaskState.valueOf(task.state).label }
                                            .getOrDefault("")
                                }
                            }

                            else -> {
                                if (task.total <= 0) {
                                    mBinding.tvTaskStatus.text =
                                        StringResources.getString(R.string.doing)
                                } else {
                                    mBinding.tvTaskStatus.text =
                                        StringResources.getQuantityString(
                                            R.plurals.completedCount,
                                            task.total,
                                            task.successCount,
                                            task.total
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * The row's context must be an Activity; any other context makes this cast throw
             * ClassCastException.
             */
            fun showTaskDialog(holder: TaskViewHolder, item: TaskResult.TaskItem) {
                AlbumTaskErrorDetailDialog(holder.mBinding.root.context as Activity, item).show()
            }
        }
    }
}
