/*
 * Feeds a RecyclerView with date header rows and picture rows for the local photo picker. Items
 * come from two sources. The AsyncListDiffer's committed list sets the item count and view types,
 * while the rows field is read first when binding a position it covers. buildItems turns a
 * LocalPhotoPickerRows into the list to submit. The selection callbacks go back to the owner,
 * which can call notifyPictureChanged for a check-only rebind, and picture holders drop their
 * listeners and drawable on recycle or through releaseViews.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ItemReleaseSpaceDateHeaderBinding
import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView
import unnamed.NotifyType

/**
 * The local picker's grid: one date header row per day, then its pictures (view type 2), as laid
 * out by [rows]. A tap on a picture opens it, a tap on its check mark toggles it, and a long press
 * starts drag selection.
 */
class LocalPhotoPickerAdapter(
    val onHeaderAction: (GalleryItem.DateHeader) -> Unit,
    val onPictureClick: (com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo) -> Unit,
    val onCheckClick: (GalleryItem.Media) -> Unit,
    val onLongClick: (GalleryItem.Media) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_PICTURE = 2

        /** One header item per date group followed by its pictures, in row order. */
        fun buildItems(rows: LocalPhotoPickerRows): List<GalleryItem> {
            // Sized to rowCount, since each row yields exactly one item. With groups of 3 and 2
            // pictures, rows 0 and 4 become headers, and rows 1–3 and 5–6 become Media for picture
            // indices 0–2 and 3–4.
            val items = ArrayList<GalleryItem>(rows.rowCount())
            for (row in 0 until rows.rowCount()) {
                val group = rows.dateGroups[rows.groupIndexOf(row)]
                val pictureIndex = rows.pictureIndexAt(row)
                items.add(
                    if (pictureIndex == -1) {
                        // pictureIndexAt gives -1 on a header row, which becomes a DateHeader
                        // carrying the group's counts.
                        GalleryItem.DateHeader(group.dateKey, group.dateText, group.selectableCount, group.selectedCount)
                    } else {
                        GalleryItem.Media(rows.pictures[pictureIndex], pictureIndex, group.dateKey)
                    }
                )
            }
            return items
        }

        private val diffCallback = object : DiffUtil.ItemCallback<GalleryItem>() {
            // Both the stable id and the item class must match. A header and a picture sharing a
            // stableId are therefore treated as different items, removed and inserted rather than
            // moved.
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean =
                oldItem.stableId == newItem.stableId && oldItem.javaClass == newItem.javaClass

            // Content is compared with equals, and a difference makes the differ dispatch a change
            // for that position.
            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean = oldItem == newItem
        }
    }

    /**
     * Set by the owner. When non-null it can be ahead of differ.currentList while a diff is
     * pending, and currentItem prefers it.
     */
    var rows: LocalPhotoPickerRows? = null

    /**
     * Computes diffs of submitted lists off the main thread and dispatches the resulting insert,
     * remove, move and change notifications to this adapter.
     */
    val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * A position outside the committed list counts as not a header, so getItemViewType reports
     * TYPE_PICTURE for it.
     */
    fun isHeader(position: Int): Boolean = differ.currentList.getOrNull(position) is GalleryItem.DateHeader

    override fun getItemViewType(position: Int): Int = if (isHeader(position)) TYPE_HEADER else TYPE_PICTURE

    /** Rebinds the picture row's check mark only. */
    fun notifyPictureChanged(position: Int) {
        // The payload makes the three-argument onBindViewHolder call bindCheck only, leaving the
        // thumbnail and listeners as they are.
        notifyItemChanged(position, NotifyType.Notify_Check)
    }

    /** Recycles every attached row, so that no row keeps its thumbnail or listeners. */
    fun releaseViews(recyclerView: RecyclerView) {
        // Only PictureHolder rows are cleared, so header rows keep their listeners. Views already
        // detached into the recycled pool are not visited, since only attached children are
        // counted.
        for (index in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index))
            if (holder is PictureHolder) holder.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(ItemReleaseSpaceDateHeaderBinding.inflate(inflater, parent, false))
        } else {
            PictureHolder(inflater.inflate(R.layout.holder_simple_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, or a holder of the other type, binds nothing and leaves the row's previous
        // content in place.
        when (val item = currentItem(position)) {
            is GalleryItem.DateHeader -> (holder as? HeaderHolder)?.bind(item)
            is GalleryItem.Media -> (holder as? PictureHolder)?.bind(item)
            null -> Unit
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = currentItem(position)
        // The shortcut needs the check payload, a picture holder and a Media item at the position.
        // Any other combination, including an empty payload list, falls back to a full bind.
        if (payloads.contains(NotifyType.Notify_Check) && holder is PictureHolder && item is GalleryItem.Media) {
            holder.bindCheck(item)
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clearing here stops a pooled holder from keeping the old picture's drawable and click
        // listeners until it is bound again.
        if (holder is PictureHolder) holder.clear()
        super.onViewRecycled(holder)
    }

    /**
     * The row read from [rows] when they are set, so a bind during a diff already sees the new
     * selection counts; otherwise the committed list.
     */
    private fun currentItem(position: Int): GalleryItem? {
        val currentRows = rows
        // The bounds check avoids reading rows past their end when the committed list is longer.
        if (currentRows != null && position < currentRows.rowCount()) {
            // A row whose group index is -1 or out of range yields null, which onBindViewHolder
            // ignores.
            val group = currentRows.dateGroups.getOrNull(currentRows.groupIndexOf(position)) ?: return null
            val pictureIndex = currentRows.pictureIndexAt(position)
            return if (pictureIndex == -1) {
                GalleryItem.DateHeader(group.dateKey, group.dateText, group.selectableCount, group.selectedCount)
            } else {
                GalleryItem.Media(currentRows.pictures[pictureIndex], pictureIndex, group.dateKey)
            }
        }
        return differ.currentList.getOrNull(position)
    }

    inner class HeaderHolder(val binding: ItemReleaseSpaceDateHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: GalleryItem.DateHeader) {
            // Reset on every bind so that a reused header view always shows fully opaque.
            itemView.alpha = 1f
            binding.tvDate.text = header.label
            binding.tvSelectAction.visibility = View.GONE
            // Hidden when the group has no picture that can be uploaded, since the group check
            // would have nothing to select.
            binding.ivGroupCheckbox.visibility = if (header.selectableCount > 0) View.VISIBLE else View.GONE
            binding.ivGroupCheckbox.setImageResource(
                if (header.allSelected) R.drawable.icon_pic_check else R.drawable.icon_pic_uncheck
            )
            // The check box and the date text both report the same header to onHeaderAction.
            binding.ivGroupCheckbox.setOnClickListener { onHeaderAction(header) }
            binding.tvDate.setOnClickListener { onHeaderAction(header) }
        }
    }

    inner class PictureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The holder_simple_item layout must contain iv_image; otherwise !! throws when the holder
         * is created.
         */
        val image: GallerySimpleImageView = itemView.findViewById(R.id.iv_image)!!

        fun bind(item: GalleryItem.Media) {
            val picture = item.picture
            // The thumbnail and duration are set on every bind, because the holder may have shown
            // another picture before.
            image.loadImage(picture.filePath)
            image.setPath(picture.duration)
            bindCheck(item)
            itemView.setOnClickListener { onPictureClick(picture) }
            // Returning true consumes the long press, so the click listener does not also fire.
            itemView.setOnLongClickListener {
                onLongClick(item)
                true
            }
            image.setOnSelectClickListener(object : GallerySimpleImageView.OnSelectClickListener {
                override fun onSelect() = onCheckClick(item)
            })
        }

        fun bindCheck(item: GalleryItem.Media) {
            // Checkability follows isUploadSupported and the checked state follows isSelect. Both
            // are read fresh from the item, so a check-only rebind shows the latest selection.
            image.setCheckable(item.picture.isUploadSupported)
            image.isChecked = item.picture.isSelect
        }

        fun clear() {
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
            // Dropping the drawable lets the image go while the holder waits in the pool; bind
            // loads a new one.
            image.setImageDrawable(null)
        }
    }
}
