/*
 * Binds PhotoItem entries into RecycleBinAdapter's PhotoHolder for a list delegate. onCreate takes
 * its view from the presenter's preload helper. A full bind sets the photo, selection visibility,
 * selected mark, collect state, downloading state and overlays. A payload bind runs only the
 * updates named by each NotifyType. Selection mode is read from the presenter at every bind, and
 * recycling clears the image.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem

class GalleryItemBinder(private val presenter: RecycleBinAdapter) :
    BaseAdapter.ItemDelegate<PhotoItem, RecyclerView.ViewHolder> {

    /**
     * Clearing the bitmap drops the old photo before the holder is reused. Holders of other types
     * are left untouched.
     */
    override fun onRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RecycleBinAdapter.PhotoHolder) {
            holder.image.setImageBitmap(null)
        }
    }

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?,
        payloads: List<Any?>
    ) {
        // Both casts throw unless holder is a PhotoHolder. A null item gets through the cast and
        // bindPhoto, but item!! then throws NullPointerException.
        holder as RecycleBinAdapter.PhotoHolder
        item as PhotoItem?
        if (payloads.isEmpty()) {
            holder.image.bindPhoto(item, false)
            holder.image.setSelectionVisible(presenter.isSelectionMode)
            holder.image.updateSelected(item!!)
            holder.image.updateCollect(item)
            holder.image.updateDownloading(item)
            holder.image.updateOverlays(item, presenter.isSelectionMode)
            return
        }
        // Payloads are applied in list order; for example, [Notify_Check, Notify_Collect] updates
        // only the selected mark and the collect state. Unknown payloads are ignored, and
        // duplicates repeat the same update.
        payloads.forEach { c ->
            when (c) {
                NotifyType.Notify_Check -> {
                    holder.image.updateSelected(item!!)
                }

                NotifyType.Notify_IS_SelectMode -> {
                    holder.image.setSelectionVisible(presenter.isSelectionMode)
                }

                // Overlays and the downloading state are refreshed together, using the current
                // selection mode.
                NotifyType.Notify_Normal -> {
                    holder.image.updateOverlays(item!!, presenter.isSelectionMode)
                    holder.image.updateDownloading(item)
                }

                NotifyType.Notify_Image -> {
                    holder.image.bindPhoto(item, false)
                }

                NotifyType.Notify_Collect -> {
                    holder.image.updateCollect(item)
                }

                NotifyType.Notify_Download -> {
                    holder.image.updateDownloading(item)
                }

                else -> {}
            }
        }
    }

    override fun onBind(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        holder as RecycleBinAdapter.PhotoHolder
        item as PhotoItem?
        holder.image.bindPhoto(item, false)
        holder.image.setSelectionVisible(presenter.isSelectionMode)
        holder.image.updateSelected(item!!)
        holder.image.updateCollect(item)
        holder.image.updateDownloading(item)
        holder.image.updateOverlays(item, presenter.isSelectionMode)
    }

    /**
     * The holder is the presenter's inner PhotoHolder, wrapping the recycle-bin item layout
     * obtained through preloadHelper.
     */
    override fun onCreate(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate =
            presenter.preloadHelper.obtainView(parent, R.layout.holder_recyclebin_normal_item)
        return presenter.PhotoHolder(inflate)
    }

}
