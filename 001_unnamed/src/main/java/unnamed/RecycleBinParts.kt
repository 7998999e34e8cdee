package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView

/* The recycle bin grid's small parts: its day headers, its listeners and its diff. */

/** The list adapter a long press comes from. */
typealias ClickSource = BaseListAdapter<*, *>

/** Hands the adapter's selected photos to the page. */
class SelectChangedListener(private val adapter: RecycleBinAdapter, private val view: RecycleBinView) {
    fun onSelectionChanged(selected: List<PhotoItem>) {
        view.callback?.onPhotosSelected(selected)
    }
}

/** A tap on a day header's check: the whole day is selected, or cleared when it was. */
class HeaderCheckClickListener(private val adapter: RecycleBinAdapter, private val view: RecycleBinView) {
    fun onHeaderCheckClick(position: Int) {
        if (!view.selectMode) return
        val header = adapter.getItemAt(position) ?: return
        val group = header.dateGroupByDay
        if (!header.isSelected && adapter.selectedItems.size >= 1000) {
            ToastUtil.show(StringResources.getString(R.string.select_exceed_max))
            return
        }
        adapter.setGroupSelected(group, !header.isSelected)
    }
}

/** The day header's check icon. */
class CheckClickListener(private val adapter: RecycleBinAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.headerCheckClickListener?.onHeaderCheckClick(position)
    }
}

/** The day header's date: it selects the day as its check does. */
class PositionClickListener(private val adapter: RecycleBinAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.headerCheckClickListener?.onHeaderCheckClick(position)
    }
}

/** The sticky header's date: it selects the day as the sticky check does. */
class StickyDateClickListener(private val view: RecycleBinView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.toggleStickyGroup()
    }
}

/** A long press on a photo starts select mode with it. */
class ItemLongPressListener(private val adapter: RecycleBinAdapter, private val view: RecycleBinView) :
    BaseListAdapter.OnItemLongClickListener {
    override fun onItemLongClick(source: BaseListAdapter<*, *>, v: View, position: Int): Boolean {
        RecycleBinView.onItemLongPress(view, adapter, source, v)
        return true
    }
}

/** The day header rows: the days left before deletion, and the day's check. */
class DateHeaderDelegate(private val adapter: RecycleBinAdapter) :
    BaseAdapter.ItemDelegate<PhotoItem, RecyclerView.ViewHolder> {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        adapter.DateHeaderHolder(LayoutInflater.from(context).inflate(R.layout.holder_recyclebin_header_item, parent, false))

    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: PhotoItem) {
        holder as RecycleBinAdapter.DateHeaderHolder
        holder.bindDate(position, item)
        holder.bindCheck(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: PhotoItem, payloads: List<Any>) {
        if (payloads.contains(NotifyType.Notify_Check)) {
            (holder as RecycleBinAdapter.DateHeaderHolder).bindCheck(item)
        } else {
            onBindViewHolder(position, holder, item)
        }
    }

    override fun spanAll(): Boolean = true
}

/** Rows are the same photo when their uuids match; the same content when selection and day match too. */
class RecycleBinItemCallback : DiffUtil.ItemCallback<PhotoItem>() {
    override fun areItemsTheSame(oldItem: PhotoItem, newItem: PhotoItem): Boolean = oldItem.uuid == newItem.uuid

    override fun areContentsTheSame(oldItem: PhotoItem, newItem: PhotoItem): Boolean =
        oldItem.uuid == newItem.uuid && oldItem.isSelected == newItem.isSelected &&
            oldItem.dateGroupByDay == newItem.dateGroupByDay
}
