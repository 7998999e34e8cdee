/*
 * Feeds a grid of album entries with two kinds of cell: folder cells show a name, a check mark and
 * up to four cover thumbnails laid out by a ConstraintLayout Flow, and photo cells are drawn by a
 * GalleryImageView. The view type is the entry's itemType ordinal, which onCreateViewHolder turns
 * into a DirHolder, a PicHolder or a blank fallback cell that bindHolder then hides. A full bind
 * runs bindHolder, while a bind with NotifyType payloads calls only the matching holder hooks.
 * selectItem keeps selectedItems and each entry's mIsSelected in step, posts Notify_Check payloads
 * and hands the list to the listener's fragment.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as LibStyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.DirCoverResult
import com.welririx.trimphotolib.bean.FolderListResult
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView

class PhotoDirAdapter : AlbumAdapterBase<AlbumFile<Any>>(object : DiffUtil.ItemCallback<AlbumFile<Any>>() {
    override fun areItemsTheSame(oldItem: AlbumFile<Any>, newItem: AlbumFile<Any>): Boolean {
        // Entries of different itemType never count as the same item; within a type, folders match
        // by path and photos by photoDetail id, so two photos that both lack photoDetail compare
        // null == null and match.
        if (oldItem.itemType != newItem.itemType) return false
        // 目录：按 path 判断
        if (oldItem.data is FolderListResult.FolderFile && newItem.data is FolderListResult.FolderFile) {
            return oldItem.path == newItem.path
        }
        // 单图：按 photoDetail.id 判断
        if (oldItem.data is PhotoItem && newItem.data is PhotoItem) {
            return (oldItem.data as PhotoItem).photoDetail?.id == (newItem.data as PhotoItem).photoDetail?.id
        }
        // Any other pairing of data kinds never matches.
        return false
    }

    /**
     * Returns false in every branch, so each pair that areItemsTheSame matches is still reported
     * as changed and gets rebound.
     */
    override fun areContentsTheSame(oldItem: AlbumFile<Any>, newItem: AlbumFile<Any>): Boolean {
        // 目录：始终视为内容已变化
        if (oldItem.data is FolderListResult.FolderFile && newItem.data is FolderListResult.FolderFile) {
            return false
        }
        // 单图：始终视为内容已变化
        if (oldItem.data is PhotoItem && newItem.data is PhotoItem) {
            return false
        }
        return false
    }
}) {
    // Cell edge length in pixels; each DirHolder and PicHolder init overwrites it with the column
    // width computed from spanCount, so it holds the value from the most recently created holder.
    var itemSize = 0

    /** The gap between cells in dp, the same 16dp as the list's spacing decoration. */
    val itemSpacing = 16f
    // Read on every full bind and on Notify_IS_SelectMode payloads to show or hide selection
    // marks; assigning it does not itself refresh any rows.
    var selectMode = false
    var selectListener: SelectChangeListener? = null

    // Column count used for cell width; only holders created after a change pick up a new value.
    var spanCount = 2
    // Entries currently selected, in selection order; single mode keeps at most one here, and this
    // same list instance is passed to the fragment.
    val selectedItems = mutableListOf<AlbumFile<Any>>()

    /** The row whose file holds [item] (the same instance); -1 when none does. */
    fun indexOfItem(item: Any?): Int = items.indexOfFirst { it.data === item }


    // The ItemType ordinal is the view type, so onCreateViewHolder must compare against the same
    // ordinals.
    override fun getItemViewType(pos: Int, list: List<AlbumFile<Any>>): Int {
        return list[pos].itemType.ordinal
    }

    override fun bindItem(pos: Int, holder: RecyclerView.ViewHolder, data: AlbumFile<Any>?) {
        bindHolder(holder, data)
    }

    // Full bind, used both by bindItem and by payload-free onBindViewHolder. Folder holders
    // refresh name, covers, check state and check visibility. Photo holders with a photoDetail get
    // name, image and every overlay state; otherwise they are cleared so a recycled cell shows no
    // stale photo.
    private fun bindHolder(holder: RecyclerView.ViewHolder, file: AlbumFile<Any>?) {
        if (holder is DirHolder) {
            if (file != null && file.data is FolderListResult.FolderFile) {
                holder.bindName(file)
                holder.bindCovers(file)
                holder.updateCheck(file)
                holder.setSelectMode(this.selectMode)
            }
        } else if (holder is PicHolder) {
            val image = holder.imageView
            val name = holder.nameView
            if (file != null && (file.data is PhotoItem) && (file.data as PhotoItem).photoDetail != null) {
                name.text = (file.data as PhotoItem).photoDetail?.fileName
                image.bindPhoto(file.data as PhotoItem, false)
                image.setSelectionVisible(this.selectMode)
                image.updateSelected(file.data as PhotoItem)
                image.updateCollect(file.data as PhotoItem)
                image.updateDownloading(file.data as PhotoItem)
                image.updateOverlays(file.data as PhotoItem, this.selectMode)
            } else {
                image.setImageBitmap(null)
                name.text = ""
            }
        } else {
            // Fallback cells have no content to bind, so they are hidden.
            holder.itemView.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        pos: Int,
        data: AlbumFile<Any>?,
        payloads: MutableList<Any?>
    ) {
        // The base bind runs first; a payload bind then refreshes only what each NotifyType names,
        // not the whole cell.
        super.onBindViewHolder(holder, pos, data, payloads)
        if (payloads.isEmpty()) {
            bindHolder(holder, data)
        } else {
            // Both holder kinds narrow to BaseHolder, whose no-op hooks let a DirHolder ignore
            // Notify_Image and a PicHolder ignore Notify_Cover and Notify_Normal; fallback cells
            // stop here.
            val h = if (holder is DirHolder) holder else if (holder is PicHolder) holder else return
            val albumFile = data
            @Suppress("UNCHECKED_CAST")
            for (action in payloads as List<NotifyType?>) {
                when (action) {
                    NotifyType.Notify_Image -> h.bindImage(albumFile)
                    NotifyType.Notify_Cover -> h.bindCovers(albumFile)
                    NotifyType.Notify_Normal -> h.bindName(albumFile)
                    NotifyType.Notify_IS_SelectMode -> h.setSelectMode(this.selectMode)
                    NotifyType.Notify_Check -> h.updateCheck(albumFile)
                    // Collect and download payloads trigger no refresh here.
                    NotifyType.Notify_Collect -> {}
                    NotifyType.Notify_Download -> {}
                    else -> {}
                }
            }
        }
    }

    // Nomal maps to the folder layout and Special to the photo layout; any other view type gets a
    // bare coloured View wrapped in BaseHolder.
    override fun onCreateViewHolder(context: Context, holder: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == ItemType.Nomal.ordinal) {
            val ui = inflater.inflate(R.layout.item_dir_view, holder, false)
            DirHolder(ui)
        } else if (viewType == ItemType.Special.ordinal) {
            val ui = inflater.inflate(R.layout.item_pic_view, holder, false)
            PicHolder(ui)
        } else {
            val view = View(context)
            view.setBackgroundResource(LibStyleR.color.fn_text_brand)
            BaseHolder(view)
        }
    }

    // Shared payload hooks; each default does nothing, so subclasses override only what they draw.
    open inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindImage(item: AlbumFile<Any>?) {}
        open fun bindName(item: AlbumFile<Any>?) {}
        open fun updateCheck(item: AlbumFile<Any>?) {}
        open fun bindCovers(item: AlbumFile<Any>?) {}
        open fun setSelectMode(on: Boolean) {}
    }

    inner class DirHolder(itemView: View) : BaseHolder(itemView) {
        val rootView: View = itemView
        val nameView: TextView
        val checkView: AppCompatImageView
        val coverFlow: Flow
        val coverViews: MutableList<SkinPlaceHolderImageView>
        /**
         * Copy of the third cover's original constraints, taken once so bindCovers can restore
         * them after a three-cover layout has rewired that view.
         */
        private val thirdCoverLayout: ConstraintLayout.LayoutParams

        init {
            val container: ConstraintLayout = itemView.findViewById(R.id.layoutContainer)!!
            nameView = itemView.findViewById(R.id.tvFileName)!!
            checkView = itemView.findViewById(R.id.ivCheck)!!
            coverFlow = itemView.findViewById(R.id.flow)!!
            coverViews =
                mutableListOf<SkinPlaceHolderImageView>(
                    itemView.findViewById<SkinPlaceHolderImageView>(R.id.image1)!!,
                    itemView.findViewById<SkinPlaceHolderImageView>(R.id.image2)!!,
                    itemView.findViewById<SkinPlaceHolderImageView>(R.id.image3)!!,
                    itemView.findViewById<SkinPlaceHolderImageView>(R.id.image4)!!
                )
            thirdCoverLayout = ConstraintLayout.LayoutParams(coverViews[2].layoutParams as ConstraintLayout.LayoutParams)
            // Sizes the square container to one column width, with 16dp spacing across spanCount
            // columns, and publishes that width through the adapter's itemSize.
            itemSize = ScreenLayoutUtils.calculateColumnWidth(getContext(), DensityUtils.dp(getContext(), 16f).toInt(), spanCount, null)
            val params = container.layoutParams
            params.width = itemSize
            params.height = itemSize
            container.layoutParams = params
            AppLogger.get().verbose("DirHolder", "mSize: $itemSize")
        }

        override fun bindName(item: AlbumFile<Any>?) {
            nameView.text = item?.name
        }

        override fun bindCovers(item: AlbumFile<Any>?) {
            // Real covers take priority over default covers; with neither, the list is empty and
            // the empty-folder placeholder is shown.
            val covers: List<DirCoverResult.CoverResult.Cover>? = if (item?.mCovers?.isNotEmpty() == true) {
                item.mCovers
            } else if (item?.mDefaultCovers?.isNotEmpty() == true) {
                item.mDefaultCovers
            } else {
                mutableListOf()
            }

            // A recycled holder may still show a previous folder's covers, skins or layout, so
            // every cover is cleared and hidden before the new layout is applied.
            coverViews.forEach {
                it.background = null
                it.setImageDrawable(null)
                it.visibility = View.GONE
            }
            // Gives the third cover a fresh copy of its saved params, so the case-3 edits below
            // change that copy and never the saved template.
            coverViews[2].layoutParams = ConstraintLayout.LayoutParams(thirdCoverLayout)

            // 只有一张且 id 为 0 的封面按无封面处理
            val displayCovers: List<DirCoverResult.CoverResult.Cover>? = if (covers?.size == 1 && covers[0].id == 0) {
                mutableListOf()
            } else {
                covers
            }

            val flow = coverFlow
            if (displayCovers != null && displayCovers.isNotEmpty()) {
                // Thumbnail size: one or two covers use "s", three or four use "xs".
                val type = if (displayCovers.size > 2) "xs" else "s"
                when (displayCovers.size) {
                    1 -> {
                        flow.setHorizontalStyle(Flow.CHAIN_PACKED)
                        flow.setVerticalStyle(Flow.CHAIN_PACKED)
                        flow.setMaxElementsWrap(1)
                    }
                    2 -> {
                        flow.setHorizontalStyle(Flow.CHAIN_SPREAD)
                        flow.setMaxElementsWrap(2)
                    }
                    3 -> {
                        flow.setHorizontalStyle(Flow.CHAIN_SPREAD)
                        flow.setMaxElementsWrap(2)
                        // 第三张放到第一张下方，横向占满整行
                        val lp = coverViews[2].layoutParams as ConstraintLayout.LayoutParams
                        // Width and height 0 with start and end bound to the parent stretch it
                        // across the row below the first cover; e.g. covers A, B, C put A and B
                        // side by side and C full width underneath.
                        lp.width = 0
                        lp.height = 0
                        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.topToBottom = coverViews[0].id
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        coverViews[2].layoutParams = lp
                    }
                    4 -> {
                        flow.setHorizontalStyle(Flow.CHAIN_SPREAD)
                        flow.setMaxElementsWrap(2)
                    }
                }

                // Each cover fills the slot at its own index, so the first N slots become visible
                // and the rest stay hidden from the reset above.
                displayCovers.forEachIndexed { pos, cover ->
                    val uuid = cover.uuid
                    val coverId = cover.id.toString()
                    coverViews[pos].visibility = View.VISIBLE
                    coverViews[pos].requestLayout()
                    coverViews[pos].loadImage(
                        ImageUrlUtils.posterThumbUrl(path = uuid, id = coverId, size = type),
                        LibStyleR.color.fn_bg_container,
                    )
                }
            } else {
                // 0 张
                flow.setHorizontalStyle(Flow.CHAIN_PACKED)
                flow.setVerticalStyle(Flow.CHAIN_PACKED)
                flow.setMaxElementsWrap(1)
                // Only the first slot is shown, carrying the skinned empty-folder icon and
                // background.
                val imageView = coverViews[0]
                imageView.requestLayout()
                imageView.visibility = View.VISIBLE
                SkinViewUtils.setSrcSkin(com.welririx.trimphotolib.R.drawable.icon_dir_view_empty, imageView)
                SkinViewUtils.setBackgroundSkin(com.welririx.trimphotolib.R.drawable.background_dir_empty_view, imageView)
            }
        }

        /**
         * Only Nomal entries drive the folder check mark, mirroring mIsSelected into the view's
         * selected state.
         */
        override fun updateCheck(item: AlbumFile<Any>?) {
            if (item?.itemType == ItemType.Nomal) {
                checkView.isSelected = item.mIsSelected
            }
        }

        override fun setSelectMode(on: Boolean) {
            checkView.visibility = if (on) View.VISIBLE else View.GONE
        }
    }

    inner class PicHolder(itemView: View) : BaseHolder(itemView) {
        val imageView: GalleryImageView
        val nameView: TextView

        init {
            imageView = itemView.findViewById<GalleryImageView>(R.id.ivImage)!!
            nameView = itemView.findViewById<TextView>(R.id.tvFileName)!!
            val test = itemView.findViewById<TextView>(R.id.tvTest)
            // Same column width as DirHolder, applied to the image view rather than to a
            // container.
            itemSize =
                ScreenLayoutUtils.calculateColumnWidth(getContext(), DensityUtils.dp(getContext(), 16f).toInt(), spanCount, null)
            val params = imageView.layoutParams
            params.width = itemSize
            params.height = itemSize
            imageView.layoutParams = params
        }

        override fun bindImage(item: AlbumFile<Any>?) {
            val image = imageView
            if (item != null && item.data is PhotoItem) {
                image.bindPhoto(item.data as PhotoItem, false)
            } else {
                image.setImageBitmap(null)
            }
        }

        /**
         * Copies the entry's mIsSelected into the PhotoItem before redrawing, so the photo's own
         * isSelected follows the adapter's selection.
         */
        override fun updateCheck(item: AlbumFile<Any>?) {
            if (item?.itemType == ItemType.Special) {
                val photo = item.data as PhotoItem
                photo.isSelected = item.mIsSelected
                imageView.updateSelected(photo)
            }
        }

        override fun setSelectMode(on: Boolean) {
            imageView.setSelectionVisible(on)
        }
    }

    // Does nothing for PlaceHolder entries. Multi mode toggles the tapped entry and adds it to or
    // removes it from selectedItems. Single mode first clears and redraws the current selection;
    // tapping that same entry again leaves nothing selected, while tapping another makes it the
    // only selection. Example: with [A] selected, tapping B turns A off and B on, giving [B];
    // tapping B again turns it off and empties the list.
    fun selectItem(position: Int, isSingle: Boolean) {
        val albumFile = getItems()[position]
        if (albumFile.itemType == ItemType.PlaceHolder) return
        val cache = selectedItems
        if (!isSingle) {
            albumFile.mIsSelected = !albumFile.mIsSelected
            if (albumFile.mIsSelected) {
                // The contains checks keep the list free of duplicates, as judged by AlbumFile
                // equality.
                if (!cache.contains(albumFile)) cache.add(albumFile)
            } else {
                if (cache.contains(albumFile)) cache.remove(albumFile)
            }
            notifyItemChanged(position, NotifyType.Notify_Check)
        } else {
            if (cache.isNotEmpty()) {
                val firstAlbumFile = cache[0]
                firstAlbumFile.mIsSelected = false
                val itemPosition = getItems().indexOf(firstAlbumFile)
                notifyItemChanged(itemPosition, NotifyType.Notify_Check)
            }
            val pos = getItems().indexOf(albumFile)
            if (cache.isNotEmpty() && cache[0] == albumFile) {
                cache.clear()
            } else {
                cache.clear()
                albumFile.mIsSelected = true
                cache.add(albumFile)
                notifyItemChanged(pos, NotifyType.Notify_Check)
            }
        }
        // After any change, the fragment is switched into select mode if it is not already, and it
        // receives the live selectedItems list.
        selectListener?.let { listener ->
            listener.fragment.let { fragment ->
                if (!fragment.isSelectMode) {
                    fragment.isSelectMode = true
                }
                fragment.handleSelectedFiles(cache)
            }
        }
    }


    // Scans every Special entry comparing data with ==, keeping the last matching index; unlike
    // indexOfItem, it uses equality rather than identity.
    fun getViewPositionByData(targetItem: PhotoItem?): Int {
        if (targetItem == null) return -1
        var itemViewPosition = 0
        getItems().forEachIndexed { index, it ->
            if (it.itemType == ItemType.Special) {
                if (it.data == targetItem) {
                    itemViewPosition = index
                }
            }
        }
        android.util.Log.d("PhotoDirViewModel", "getViewPositionByData: $itemViewPosition")
        return itemViewPosition
    }
}
