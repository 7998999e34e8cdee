/*
 * Lists SimilarPhoto items as group headers and square photo cells, using DiffUtil callbacks to
 * decide identity, content equality and a partial-update payload. A NotifyType payload lets
 * onBindPayloads refresh only the recommend badge, the check state or the check visibility, while
 * an empty payload list or onBindViewHolder goes through bindHolder for a full bind. Selection
 * lives in each item's mIsSelected and is mirrored in selectedPhotos by toggleSelection, which
 * notifies the row and hands the list to selectionListener. selectMode is read at bind time, so a
 * change shows only on rebind or through a Notify_IS_SelectMode payload.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.SimilarPhoto
import com.welririx.trimphotolib.databinding.ItemSimilarHeaderBinding
import com.welririx.trimphotolib.databinding.ItemSimilarPhotoBinding

public class SimilarPhotoAdapter : AlbumAdapterBase<SimilarPhoto>(
    object : DiffUtil.ItemCallback<SimilarPhoto>() {
        /**
         * Equal contents need the same recommend flag, selection and group name; any difference
         * makes DiffUtil ask getChangePayload.
         */
        override fun areContentsTheSame(
            oldItem: SimilarPhoto,
            newItem: SimilarPhoto,
        ): Boolean {
            val isRecommend = oldItem.isRecommend
            if (isRecommend == newItem.isRecommend) {
                val selected = oldItem.mIsSelected
                if (selected == newItem.mIsSelected) {
                    val groupName = oldItem.mGroupName
                    if (groupName == newItem.mGroupName) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Identity needs the same item type, group id, photo id and group name; an item without
         * data counts as id null, so two data-less items of the same type, group and name match.
         */
        override fun areItemsTheSame(
            oldItem: SimilarPhoto,
            newItem: SimilarPhoto,
        ): Boolean {
            if (oldItem.itemType.ordinal == newItem.itemType.ordinal && oldItem.mGroupId ==
                newItem.mGroupId
            ) {
                val data: PhotoDetail.PhotoInfo? = oldItem.data
                val id: Long? = if (data != null) data.id else null
                val data2: PhotoDetail.PhotoInfo? = newItem.data
                if (id == (if (data2 != null) data2.id else null) && oldItem.mGroupName ==
                    newItem.mGroupName
                ) {
                    return true
                }
            }
            return false
        }

        override fun getChangePayload(
            oldItem: SimilarPhoto,
            newItem: SimilarPhoto,
        ): Any? {
            // If both the recommend flag and the selection change, no payload is returned so the
            // whole item rebinds.
            if (oldItem.isRecommend != newItem.isRecommend &&
                oldItem.mIsSelected != newItem.mIsSelected
            ) {
                return null
            } else if (oldItem.isRecommend != newItem.isRecommend) {
                return NotifyType.Notify_Flag
            } else if (oldItem.isSelected != newItem.isSelected) {
                return NotifyType.Notify_Check
            }
            return null
        }
    },
) {
    /** Hears the selected photos after each toggle. */
    fun interface SelectionListener {
        fun onSelectionChanged(selected: ArrayList<SimilarPhoto>)
    }

    // Whether cells show the check icon; bindPhoto and the Notify_IS_SelectMode payload both read
    // it.
    @JvmField
    public var selectMode: Boolean = false
    @JvmField
    public var selectionListener: SelectionListener? = null
    // Selected items in the order they were toggled on; toggleSelection keeps it in step with each
    // item's mIsSelected and passes this same list to the listener.
    @JvmField
    public val selectedPhotos: ArrayList<SimilarPhoto> = ArrayList()

    public override fun getItemViewType(position: Int, items: List<SimilarPhoto>): Int {
        var result: Any
        try {
            // Example: position 5 in a three-item list throws, the failure is caught, and the view
            // type becomes 0.
            result = items.get(position).itemType.ordinal
        } catch (e: Throwable) {
            result = Result.failure<Int>(e)
        }
        // Falls back to view type 0 when the item can't be resolved
        return ((if (result is Result<*>) 0 else result) as Number).toInt()
    }

    public override fun onBindPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: SimilarPhoto?,
        payloads: List<Any>,
    ) {
        super.onBindPayloads(holder, position, item, payloads)
        // No payload means a full rebind; otherwise each payload is applied in order, and null or
        // unlisted values are skipped.
        if (payloads.isEmpty()) {
            bindHolder(holder, item)
        } else {
            val iterator = payloads.iterator()
            while (iterator.hasNext()) {
                // Payloads must be NotifyType or null; any other object fails this cast.
                val payload = iterator.next() as NotifyType?
                when (payload) {
                    NotifyType.Notify_Flag -> {
                        // Header holders ignore every payload.
                        if (holder is PhotoViewHolder) {
                            holder.updateRecommend(item)
                        }
                    }
                    NotifyType.Notify_Check -> {
                        if (holder is PhotoViewHolder) {
                            holder.updateCheck(item)
                        }
                    }
                    NotifyType.Notify_IS_SelectMode -> {
                        if (holder is PhotoViewHolder) {
                            holder.setSelectMode(this.selectMode)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Only the header ordinal inflates the header layout; every other view type gets a photo
        // cell.
        if (viewType == ItemType.Header.ordinal) {
            val headerBinding: ItemSimilarHeaderBinding =
                ItemSimilarHeaderBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_similar_header, parent, false))
            return HeaderViewHolder(headerBinding)
        } else {
            val photoBinding: ItemSimilarPhotoBinding =
                ItemSimilarPhotoBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_similar_photo, parent, false))
            return PhotoViewHolder(photoBinding)
        }
    }

    // Shares bindHolder with the empty-payload path, so both kinds of full bind give the same
    // result.
    public override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: SimilarPhoto?) {
        bindHolder(holder, item)
    }

    public inner class HeaderViewHolder(mBinding: ItemSimilarHeaderBinding) :
        RecyclerView.ViewHolder(
            mBinding.root,
        ) {
        public final val mBinding: ItemSimilarHeaderBinding
        init {
            this.mBinding = mBinding
        }
    }

    public inner class PhotoViewHolder(mBinding: ItemSimilarPhotoBinding) :
        RecyclerView.ViewHolder(
            mBinding.root,
        ) {
        public final val mBinding: ItemSimilarPhotoBinding
        init {
            this.mBinding = mBinding
            val context: Context = this@SimilarPhotoAdapter.getContext()
            val columnContext: Context = this@SimilarPhotoAdapter.getContext()
            // Square cells, six columns on tablets and three otherwise
            val size: Int = ScreenLayoutUtils.calculateColumnWidth(context, 0,
                if (ScreenLayoutUtils.isTablet(columnContext)) 6 else 3, 0)
            // The inflated params are changed in place so width and height both equal the computed
            // column width.
            val params: ViewGroup.LayoutParams = mBinding.root.getLayoutParams()
            params.width = size
            params.height = size
            mBinding.root.setLayoutParams(params)
        }

        /**
         * Full bind order is thumbnail, check state, recommend badge, check visibility, size text,
         * then format label; a null photo leaves the recycled cell's old content showing.
         */
        public fun bindPhoto(photo: SimilarPhoto?) {
            if (photo != null) {
                val ivImage: AppCompatImageView = this.mBinding.ivImage
                ivImage.loadCenterCrop(photo.getsThumbnailUrl())
                this.updateCheck(photo)
                this.updateRecommend(photo)
                this.setSelectMode(this@SimilarPhotoAdapter.selectMode)
                val data: PhotoDetail.PhotoInfo? = photo.data
                // File size is formatted with the pattern "0.0"; with no data the text is set to
                // null.
                this.mBinding.tvFileSize.setText(
                    if (data != null) FileSizeFormatter.format(data.fileSize, "0.0") else null
                )

                // Label priority is live photo, then video-only with its duration, then GIF;
                // anything else hides the label (8 is View.GONE) and clears it, so a recycled cell
                // keeps no stale text.
                if (photo.isLive()) {
                    this.mBinding.tvFormat.setVisibility(0)
                    this.mBinding.tvFormat.setText(PreviewResources.instance.livePhotoLabel)
                } else {
                    if (photo.isOnlyVideo()) {
                        this.mBinding.tvFormat.setVisibility(0)
                        val videoData: PhotoDetail.PhotoInfo? = photo.data
                        var duration: String? = null
                        if (videoData != null) {
                            val mediaDuration = videoData.mediaDuration
                            duration = DateTimeUtils.formatDuration(mediaDuration)
                        }
                        this.mBinding.tvFormat.setText(duration)
                    } else {
                        if (photo.isGif()) {
                            this.mBinding.tvFormat.setVisibility(0)
                            this.mBinding.tvFormat.setText(
                                PreviewResources.instance.gifLabel
                            )
                        } else {
                            this.mBinding.tvFormat.setVisibility(8)
                            this.mBinding.tvFormat.setText("")
                        }
                    }
                }
            }
        }

        /**
         * The flag is the adapter's select mode: 0 (View.VISIBLE) shows the check icon and 8
         * (View.GONE) removes it from layout.
         */
        public fun setSelectMode(selected: Boolean) {
            this.mBinding.ivCheck.setVisibility(if (selected) 0 else 8)
        }

        /**
         * A null item shows as unchecked.
         */
        public fun updateCheck(item: SimilarPhoto?) {
            val checked: Boolean
            if (item != null && item.mIsSelected) {
                checked = true
            } else {
                checked = false
            }

            this.mBinding.ivCheck.setSelected(checked)
        }

        /**
         * The badge shows only when the flag is true; null items hide it.
         */
        public fun updateRecommend(item: SimilarPhoto?) {
            this.mBinding.tvRecommend.setVisibility(if (item?.isRecommend == true) 0 else 8)
        }

    }

    public companion object {
        @JvmStatic
        public fun toggleSelection(adapter: SimilarPhotoAdapter, position: Int) {
            val selected = adapter.selectedPhotos
            val photo = adapter.getItems().get(position) as SimilarPhoto
            // Placeholders can't be selected
            if (photo.itemType != ItemType.PlaceHolder) {
                photo.mIsSelected = !photo.mIsSelected
                if (photo.mIsSelected && !selected.contains(photo)) {
                    selected.add(photo)
                } else if (!photo.mIsSelected && selected.contains(photo)) {
                    selected.remove(photo)
                }
                // Notify_Check makes onBindPayloads refresh only the check state of that row.
                adapter.notifyItemChanged(position, NotifyType.Notify_Check)
                val listener = adapter.selectionListener
                if (listener != null) {
                    listener.onSelectionChanged(selected)
                }
            }
        }

        @JvmStatic
        public fun bindHolder(holder: RecyclerView.ViewHolder, photo: SimilarPhoto?) {
            if (holder is SimilarPhotoAdapter.HeaderViewHolder) {
                holder.mBinding.tvTitle.setText(if (photo != null) photo.mGroupName else null)
                return
            }
            if (holder is SimilarPhotoAdapter.PhotoViewHolder) {
                holder.bindPhoto(photo)
            }
        }
    }
}
