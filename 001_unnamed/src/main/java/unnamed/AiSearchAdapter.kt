package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.HolderAipictureItemBinding

/**
 * The AI search results: a grid of photos (each row knows its photo id; the details arrive as the rows show), with
 * a selection. For a "similar photos" search [similarityId] is the photo searched by, which is marked.
 */
class AiSearchAdapter(private val similarityId: Long?) : BaseListAdapter<PhotoItem, AiSearchAdapter.Holder>(0) {

    /** The selected rows, in the order they were chosen. */
    val selectedItems = ArrayList<PhotoItem>()

    var onSelectChangedListener: OnSelectChangedListener? = null

    /** A click on a row's check mark (the page toggles the selection). */
    var onItemChildClickListener: BaseListAdapter.OnItemClickListener? = null

    fun interface OnSelectChangedListener {
        fun onSelectChanged(selected: List<PhotoItem>)
    }

    @JvmName("setOnSelectChangedListenerFun")
    fun setOnSelectChangedListener(listener: OnSelectChangedListener?) {
        onSelectChangedListener = listener
    }

    fun setNewData(list: List<PhotoItem>) {
        selectedItems.retainAll(list.toSet())
        setItems(list)
    }

    fun indexOfItem(item: PhotoItem): Int = items.indexOf(item)

    override fun getItemId(position: Int): Long = getItem(position).magicId

    /** Rebinds the row showing the photo [id]. */
    fun notifyItemById(id: Long?, payload: Any?) {
        val position = items.indexOfFirst { it.photoDetail?.id == id || it.magicId == id }
        if (position >= 0) notifyItemChanged(position, payload)
    }

    fun removeItem(item: PhotoItem) {
        selectedItems.remove(item)
        mutableItems.remove(item)
    }

    fun toggleSelection(position: Int) {
        val item = getItemOrNull(position) ?: return
        item.isSelected = !item.isSelected
        if (item.isSelected) selectedItems.add(item) else selectedItems.remove(item)
        notifyItemChanged(position, NotifyType.Notify_Check)
        onSelectChangedListener?.onSelectChanged(selectedItems)
    }

    fun clearSelection() {
        selectedItems.forEach { it.isSelected = false }
        selectedItems.clear()
        notifyItemRangeChanged(0, itemCount, NotifyType.Notify_Check)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(HolderAipictureItemBinding.inflate(LayoutInflater.from(context), parent, false))
        holder.binding.tvSearchSimilarTag.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemChildClickListener?.onItemClick(this, it, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.ivImage.bindPhoto(item, false)
        holder.binding.ivImage.setSelectionVisible(selectedItems.isNotEmpty())
        holder.binding.ivImage.updateSelected(item)
        holder.binding.tvSearchSimilarTag.isVisible = similarityId != null && item.magicId == similarityId
    }

    class Holder(val binding: HolderAipictureItemBinding) : RecyclerView.ViewHolder(binding.root)
}
