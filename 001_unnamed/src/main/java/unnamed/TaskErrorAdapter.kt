package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TaskFailResult
import com.welririx.trimphotolib.databinding.LayoutAlbumTaskFailItemBinding
import java.io.File

/**
 * The failed items of one task (AlbumTaskErrorDetailDialog): the file's name and the reason, with the
 * restart and ignore buttons, whose clicks go to the listeners added by view id.
 */
class TaskErrorAdapter(layoutId: Int) :
    BaseListAdapter<TaskFailResult.FailItem, TaskErrorAdapter.FailHolder>(layoutId) {

    class FailHolder(val mBinding: LayoutAlbumTaskFailItemBinding) : RecyclerView.ViewHolder(mBinding.root)

    /** Clicks on the child view [viewId] of a row go to [listener] with the view, the row's item and its position. */
    fun addOnItemClickListener(viewId: Int, listener: (View, TaskFailResult.FailItem?, Int) -> Unit) {
        addItemChildClickListener(viewId) { _, view, position -> listener(view, getItemOrNull(position), position) }
    }

    fun getItemAtPosition(position: Int): TaskFailResult.FailItem = getItem(position)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FailHolder =
        FailHolder(LayoutAlbumTaskFailItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_album_task_fail_item, parent, false)
        ))

    override fun onBindItem(position: Int, holder: FailHolder, item: TaskFailResult.FailItem?) {
        item ?: return
        holder.mBinding.tvPicture.text = item.filePath?.let { File(it).name }
        // The known error codes have their own text; others show the server's message.
        holder.mBinding.tvErrorReason.text = ErrorCode.fromCode(item.errCode)?.description ?: item.errMsg
    }
}
