/*
 * Binds PhotoItem rows to GalleryImageView holders whose views come from a PreloadHelper built
 * when the adapter is attached. A full bind runs every view update, while payload binds run only
 * the updates named by their NotifyType. toggleSelection keeps each item's flag, selectedItems and
 * the listener in step. onAttachedToRecyclerView must run before any holder is created.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout

/**
 * 画廊图片适配器（基于 [BaseListAdapter]）
 *
 * - @property recyclerView RecyclerView
 * - @property selectMode Boolean
 * - @property selectedItems ArrayList<PhotoItem>
 * - @property selectionListener SelectionChangeListener?
 */
class GalleryAdapter : BaseListAdapter<PhotoItem, RecyclerView.ViewHolder>(0) {

    /**
     * Read only while binding, so views already on screen show a change only after a rebind, for
     * example with a Notify_IS_SelectMode payload.
     */
    var selectMode = false

    var showPhotoInfo = false

    /** 条目视图工厂 */
    var holderFactory: PreloadHelper? = null

    var recyclerView: RecyclerView? = null

    /** 已选中的项目集合 */
    val selectedItems = arrayListOf<PhotoItem>()

    var selectionListener: GalleryLayout.OnGalleryEventListener? = null

    /**
     * The id is the position, so it names a slot rather than a photo: after an insert at position
     * 0, every later item's id shifts by one.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        val factory = PreloadHelper(recyclerView.context)
        holderFactory = factory
        // Asks the factory to preload 20 views of the item layout, which createItemHolder later
        // obtains.
        factory.preload(this.recyclerView!!, R.layout.holder_picture_item, 20)
    }

    override fun bindItem(position: Int, holder: RecyclerView.ViewHolder, item: PhotoItem?) {
        val imageHolder = holder as ImageViewHolder
        imageHolder.imageView.apply {
            bindPhoto(item, showPhotoInfo)
            setSelectionVisible(selectMode)
            updateSelected(item!!)
            updateCollect(item)
            updateDownloading(item)
            updateOverlays(item, selectMode)
        }
    }

    /**
     * 部分更新
     */
    override fun bindItemWithPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: PhotoItem?,
        payloads: List<Any>
    ) {
        val vh = holder as ImageViewHolder
        super.bindItemWithPayloads(vh, position, item, payloads)
        val iv = vh.imageView
        // An empty payload list means a full rebind, with the same steps as bindItem.
        if (payloads.isEmpty()) {
            iv.bindPhoto(item, showPhotoInfo)
            iv.setSelectionVisible(selectMode)
            iv.updateSelected(item!!)
            iv.updateCollect(item)
            iv.updateDownloading(item)
            iv.updateOverlays(item, selectMode)
        } else {
            // Each payload is applied in turn, and Notify_Normal refreshes both overlays and
            // download state. A null payload is ignored, and a payload that is not a NotifyType
            // fails the cast.
            payloads.forEach { payload ->
                when (payload as NotifyType?) {
                    NotifyType.Notify_Image -> iv.bindPhoto(item, showPhotoInfo)
                    NotifyType.Notify_IS_SelectMode -> iv.setSelectionVisible(
                        selectMode
                    )

                    NotifyType.Notify_Check -> iv.updateSelected(item!!)
                    NotifyType.Notify_Collect -> iv.updateCollect(item)
                    NotifyType.Notify_Normal -> {
                        iv.updateOverlays(item!!, selectMode)
                        iv.updateDownloading(item)
                    }

                    NotifyType.Notify_Download -> iv.updateDownloading(item)
                    else -> Unit
                }
            }
        }
    }

    override fun createItemHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // holderFactory is set only in onAttachedToRecyclerView, so a holder created before attach
        // fails on the non-null assertion.
        val view = holderFactory?.obtainView(parent, R.layout.holder_picture_item)
        return ImageViewHolder(view!!)
    }

    /*------------------------------- 自定义方法 -------------------------------*/

    /**
     * 通过 [PhotoDetail.id] 通知刷新子项
     *
     * @param photoId 照片 ID
     * @param type 指定刷新类型，传 null 表示全量刷新
     */
    fun notifyItemById(photoId: Long?, type: NotifyType?) {
        // A null id, or no item with that photoDetail id, is a no-op. Only the first match is
        // refreshed, and a null type rebinds with no payload, which triggers the full bind.
        if (photoId == null) return
        val index = items.indexOfFirst { it.photoDetail?.id == photoId }
        if (index < 0) return
        if (type == null) notifyItemChanged(index)
        else notifyItemChanged(index, type)
    }

    /**
     * The contains checks keep selectedItems free of duplicates. The Notify_Check payload redraws
     * only the check state, and the listener receives selectedItems itself.
     */
    fun toggleSelection(position: Int) {
        val item = items[position]
        item.isSelected = !item.isSelected


        // 更新选中集合
        if (item.isSelected && !selectedItems.contains(item)) {
            selectedItems.add(item)
        } else if (!item.isSelected && selectedItems.contains(item)) {
            selectedItems.remove(item)
        }

        // 刷新单项
        notifyItemChanged(position, NotifyType.Notify_Check)

        // 通知监听器
        selectionListener?.onSelectionChanged(selectedItems)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws if the inflated layout has no iv_image view.
         */
        val imageView: GalleryImageView = itemView.findViewById<GalleryImageView>(R.id.iv_image)!!
    }
}
