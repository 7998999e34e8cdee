/*
 * Feeds a RecyclerView with date header and media rows through a ListAdapter whose diffs run on
 * DiffExecutor. submitState records the new MediaState, marks a diff as pending and submits its
 * non-null rows, and the commit wrapper clears that flag. Ids, view types and binds all read rows
 * through getItemAt. Payload binds refresh only the selection or only the badges and duration, and
 * notifyGroupChanged sends the selection payload to one date group's rows using the state's group
 * placement.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ItemReleaseSpaceDateHeaderBinding
import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView

/**
 * Shows date header rows and media rows in one list. Rows are read from the latest MediaState
 * first and from the differ's committed list otherwise, and only from the committed list while a
 * submitted state's diff is pending.
 */
class GroupedMediaAdapter(
    val onMediaClick: (GalleryItem.Media) -> Unit,
    val onMediaSelectClick: SelectionToggleAction,
    val onDateGroupSelectClick: (GalleryItem.DateHeader) -> Unit,
    val onMediaLongClick: (View, GalleryItem.Media) -> Boolean
) : ListAdapter<GalleryItem, RecyclerView.ViewHolder>(diffConfig) {

    /**
     * Public and settable: assigning it directly changes what getItemAt returns at once, with no
     * notify, while no diff is pending, and notifyGroupChanged reads group positions from it.
     */
    var state: MediaState? = null

    /** True from submitState until its diff commits: the state's rows don't match the positions yet. */
    private var diffPending = false

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // A position with no row reports NO_ID.
        return getItemAt(position)?.stableId ?: RecyclerView.NO_ID
    }

    override fun getItemViewType(position: Int): Int {
        // A null row counts as a media row, so it gets a MediaViewHolder that onBindViewHolder
        // leaves unbound.
        return if (getItemAt(position) is GalleryItem.DateHeader) VIEW_TYPE_DATE_HEADER else VIEW_TYPE_MEDIA_ITEM
    }

    /**
     * Reads the state, so binds see rows whose selection was swapped in without a submit. While
     * a submitted state's diff is pending, reads the differ's committed list, so positions match
     * what RecyclerView has been told. Falls back to currentList when state is unset, the index
     * is out of range, or the slot is null.
     */
    fun getItemAt(position: Int): GalleryItem? =
        state?.takeUnless { diffPending }?.items?.getOrNull(position) ?: currentList.getOrNull(position)

    fun submitState(newState: MediaState, commitCallback: Function0<Unit>) {
        state = newState
        diffPending = true
        // The wrapper clears diffPending before running commitCallback, so getItemAt already reads
        // from the new state inside the callback.
        val tm = SubmitCallback({ diffPending = false; commitCallback() }, 1)
        // Null slots are dropped from the submitted list but kept in the state, so indexes can
        // differ: for items [H, null, M], getItemAt(1) finds null in the state and falls back to
        // currentList[1], which is M.
        submitList(newState.items.mapNotNull { it }, tm)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_DATE_HEADER) {
            DateHeaderViewHolder(ItemReleaseSpaceDateHeaderBinding.inflate(inflater, parent, false))
        } else {
            MediaViewHolder(inflater.inflate(R.layout.holder_simple_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItemAt(position)) {
            is GalleryItem.DateHeader -> (holder as DateHeaderViewHolder).bind(item)
            is GalleryItem.Media -> (holder as MediaViewHolder).bind(item)
            // No row at this position, so the holder keeps whatever it showed before.
            null -> Unit
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? MediaViewHolder)?.let {
            // Resets the holder before reuse so it carries no click handler, duration text, badges
            // or image over from its previous row.
            it.itemView.setOnClickListener(null)
            val image = it.image
            image.setOnSelectClickListener(NoOpSelectClickListener())
            image.setDurationText("")
            image.isLiveBadgeVisible = false
            image.invalidate()
            image.isSecondaryBadgeVisible = false
            image.invalidate()
            image.clearImage()
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        when (val item = getItemAt(position)) {
            is GalleryItem.Media -> {
                // Checked in order: a selection payload wins even when the content payload is also
                // present, so [Notify_Check, "payload_media_content"] only refreshes the checkbox,
                // and any other payload falls back to a full bind.
                when {
                    payloads.contains(NotifyPayload.Notify_Check) && holder is MediaViewHolder -> {
                        holder.updateCheckState(item.item)
                    }

                    // Only the media content (badges and duration) changed
                    payloads.contains("payload_media_content") && holder is MediaViewHolder -> {
                        holder.bindMediaContent(item.item)
                    }

                    holder is MediaViewHolder -> holder.bind(item)
                }
            }

            is GalleryItem.DateHeader -> {
                // Header rows ignore the payload and always rebind fully.
                if (holder is DateHeaderViewHolder) {
                    holder.bind(item)
                }
            }

            null -> Unit
        }
    }

    fun notifyGroupChanged(groupKey: String) {
        val currentState = state ?: return

        // 直接通知组 Header 改变
        val headerPosition = currentState.indexOfGroup(groupKey)
        // indexOfGroup gives -1 for an unknown key, and the header is notified without a payload,
        // so it rebinds fully.
        if (headerPosition != -1) {
            notifyItemChanged(headerPosition)
        }

        // 直接获取范围，判空一步到位
        val range = currentState.groupIndex[groupKey]
            ?.let { currentState.groups[it] }
            ?.let { placement -> if (placement.size > 0) IntRange(placement.start, placement.start + placement.size - 1) else null }
            ?: return

        // groupIndex maps the key to an index in groups, whose placement gives the first row and
        // the row count, and an unknown or empty group has already returned. For start 5 and size
        // 3 the range is 5..7 and count is 3, and the Notify_Check payload makes those media rows
        // call only updateCheckState.
        val count = range.last - range.first + 1
        if (count > 0) {
            notifyItemRangeChanged(range.first, count, NotifyPayload.Notify_Check)
        }
    }

    inner class DateHeaderViewHolder(
        val binding: ItemReleaseSpaceDateHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(row: GalleryItem.DateHeader) = with(binding) {
            tvDate.text = row.label
            tvSelectAction.isGone = true

            // The box is checked only when every counted row is selected and there is at least
            // one: 3 of 3 is checked, while 2 of 3 or 0 of 0 is unchecked.
            ivGroupCheckbox.setImageResource(
                if (row.totalCount > 0 && row.totalCount == row.selectedCount) {
                    R.drawable.icon_pic_check
                } else {
                    R.drawable.icon_pic_uncheck
                }
            )
            // New listeners are created on each bind, so clicks act on the row that was bound
            // last.
            ivGroupCheckbox.setOnClickListener(
                DateCheckClickListener(
                    this@GroupedMediaAdapter,
                    row
                )
            )
            tvDate.setOnClickListener(
                DateTitleClickListener(
                    this@GroupedMediaAdapter,
                    row
                )
            )
        }
    }

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Throws a NullPointerException if holder_simple_item has no iv_image view.
         */
        val image: GallerySimpleImageView = itemView.findViewById(R.id.iv_image)!!

        fun bind(row: GalleryItem.Media) {
            val selectClickListener = MediaSelectClickListener(this@GroupedMediaAdapter, row)
            image.setOnSelectClickListener(selectClickListener)
            itemView.setOnClickListener(MediaItemClickListener(this@GroupedMediaAdapter, row))
            itemView.setOnLongClickListener(MediaItemLongClickListener(this@GroupedMediaAdapter, row))
            val media = row.item
            image.loadImage(media.mediaPath ?: "")
            updateCheckState(media)
            bindMediaContent(media)
        }

        fun updateCheckState(item: ReleaseSpaceItemState) {
            image.isChecked = item.isSelected
            image.invalidate()
            image.refreshSelectState(true)
        }

        fun bindMediaContent(item: ReleaseSpaceItemState) {
            val durationText = item.durationText
            // The live badge shows for LIVE preview mode or a dynamic photo, and the secondary
            // badge is always turned off here.
            image.isLiveBadgeVisible = item.previewMode == PreviewMode.LIVE || item.isDynamicPhoto
            image.invalidate()
            image.isSecondaryBadgeVisible = false
            image.invalidate()
            // Duration is shown only for videos with a non-blank duration text
            if (item.previewMode == PreviewMode.VIDEO && durationText != null && durationText.isNotBlank()) {
                image.setDurationText(durationText)
                return
            }
            // Clears any text left from an earlier video row when this row shows no duration.
            image.setDurationText("")
        }
    }

    companion object {
        val diffConfig = AsyncDifferConfig.Builder<GalleryItem>(
            object : DiffUtil.ItemCallback<GalleryItem>() {
                override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                    return when {
                        // Headers compare by label only, so a change in totalCount or
                        // selectedCount alone is not a content change for DiffUtil.
                        oldItem is GalleryItem.DateHeader && newItem is GalleryItem.DateHeader -> {
                            oldItem.label == newItem.label
                        }

                        // Media rows differ when any of these six fields differs, and a header
                        // paired with a media row never counts as the same content.
                        oldItem is GalleryItem.Media && newItem is GalleryItem.Media -> {
                            oldItem.item.id == newItem.item.id &&
                                    oldItem.item.mediaPath == newItem.item.mediaPath &&
                                    oldItem.item.durationText == newItem.item.durationText &&
                                    oldItem.item.previewMode == newItem.item.previewMode &&
                                    oldItem.item.isSelected == newItem.item.isSelected &&
                                    oldItem.item.isDynamicPhoto == newItem.item.isDynamicPhoto
                        }

                        else -> false
                    }
                }

                override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
                    // Identity for both row kinds is stableId, the same value getItemId reports.
                    return oldItem.stableId == newItem.stableId
                }
            }
        ).setBackgroundThreadExecutor(DiffExecutor()).build()

        private const val VIEW_TYPE_DATE_HEADER = 1
        private const val VIEW_TYPE_MEDIA_ITEM = 2
    }
}
