package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.task.views.AlbumTaskHeader

/**
 * The task panel's header row (AlbumTaskDialog): the backup status card and the "clear done" row, which
 * shows while [flag] is set (some task is done). It always holds exactly one row.
 */
class TaskHeaderAdapter(layoutId: Int) : BaseListAdapter<Any, TaskHeaderAdapter.HeaderHolder>(layoutId) {
    var flag = false

    class HeaderHolder(val header: AlbumTaskHeader) : RecyclerView.ViewHolder(header)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): HeaderHolder =
        HeaderHolder(AlbumTaskHeader(context, null).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        holder.header.mBinding.layoutClearDone.visibility = if (flag) View.VISIBLE else View.GONE
    }

    // The row has no item, so a payload update binds it whole.
    override fun onBindViewHolder(holder: HeaderHolder, position: Int, payloads: MutableList<Any>) =
        onBindViewHolder(holder, position)
}

/** "More settings" on the header's backup card: opens the backup settings page. */
class HeaderMoreSettingListener(
    private val adapter: TaskHeaderAdapter,
    private val dialog: AlbumTaskDialog,
) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        dialog.mContext.startActivity(Intent(dialog.mContext, BackupSettingActivity::class.java))
    }
}
