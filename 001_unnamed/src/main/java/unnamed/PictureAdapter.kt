/*
 * Shows photo items in a RecyclerView, creating rows through a PreloadHelper that is built and
 * warmed up when the adapter attaches. Full binds, and payload binds with no payloads, draw every
 * part of a row: ownership, checkbox visibility, selected mark, favourite, download state and
 * overlays. Payload binds redraw only the parts each NotifyType names. Select mode is read from
 * the adapter's field at bind time, so rows change only after a notify.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView

class PictureAdapter : BaseListAdapter<Any?, RecyclerView.ViewHolder>(0) {
    private var inflater: PreloadHelper? = null
    var listener: SelectCoverHolder? = null
    private var recyclerView: RecyclerView? = null
    val items = ArrayList<PhotoItem>()
    var selectMode = false
    var selectedPosition = -1

    /**
     * Ids are positions, so an id follows the slot rather than the photo: after an insert or
     * removal, the same id names a different photo.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        val helper = PreloadHelper(recyclerView.context)
        inflater = helper
        // Asks the helper to prepare 20 views of the item layout for this list; onCreateViewHolder
        // later obtains its views from the same helper.
        helper.preload(this.recyclerView!!, R.layout.holder_picture_item, 20)
    }


    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        val holder = holder as PictureHolder
        val item = item as PhotoItem?
        val selectMode = selectMode
        holder.updateOwnership(item)

        holder.imageView.run {
            setSelectionVisible(selectMode)
            updateSelected(item!!)
            updateCollect(item)
            updateDownloading(item)
            updateOverlays(item, selectMode)
        }
    }


    override fun onBindPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: Any?,
        payloads: MutableList<Any?>
    ) {
        val holder = holder as PictureHolder
        val item = data as PhotoItem?
        super.onBindPayloads(holder, position, item, payloads)
        val imageView = holder.imageView
        //  小技巧：如果 payloads 为空，说明需要全量绑定（可能是第一次显示或者上面没有消耗 payloads）
        // 这里为了保险，我们判断是否需要全量绑定
        if (payloads.isEmpty()) {
            holder.updateOwnership(item)
            imageView.setSelectionVisible(selectMode)
            imageView.updateSelected(item!!)
            imageView.updateCollect(item)
            imageView.updateDownloading(item)
            imageView.updateOverlays(item, selectMode)
            return
        }
        //  只处理需要更新的组件
        @Suppress("UNCHECKED_CAST")
        for (payload in payloads as List<NotifyType?>) {
            when (payload) {
                NotifyType.Notify_Image -> holder.updateOwnership(item)
                NotifyType.Notify_IS_SelectMode -> {
                    // 只更新 Checkbox 可见性
                    imageView.setSelectionVisible(selectMode)
                }

                NotifyType.Notify_Check -> {
                    // 只更新是否被选中的状态 (图标打钩/取消)
                    imageView.updateSelected(item!!)
                }

                NotifyType.Notify_Collect -> {
                    // 只更新收藏按钮状态
                    imageView.updateCollect(item)
                }

                // A normal refresh redraws the overlays and the download state but leaves the
                // selection and favourite marks as they are.
                NotifyType.Notify_Normal -> {
                    imageView.updateOverlays(item!!, selectMode)
                    imageView.updateDownloading(item)
                }

                NotifyType.Notify_Download -> {
                    // 只更新下载进度图标
                    imageView.updateDownloading(item)
                }

                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The helper is only set in onAttachedToRecyclerView, so holders can be created only after
        // the adapter is attached; before that, the !! throws.
        return PictureHolder(inflater?.obtainView(parent, R.layout.holder_picture_item)!!)
    }


    inner class PictureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: GalleryImageView
        fun updateOwnership(item: PhotoItem?) {
            // The flag covers the whole list, not this row: it is true if any item's owner id
            // differs from the signed-in user's id, including items with no photo detail. Every
            // bind rescans the list.
            val hasNotOwned = data.any {
                (it as PhotoItem).photoDetail?.ownerId != UserSession.userInfo?.id?.toInt()
            }
            imageView.bindPhoto(item, hasNotOwned)
        }

        init {
            // The item layout must contain a GalleryImageView with id iv_image.
            imageView = itemView.findViewById<GalleryImageView>(R.id.iv_image)!!
        }
    }

}
