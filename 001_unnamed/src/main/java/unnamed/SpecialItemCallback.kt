/*
 * Item delegate for special rows, which show a square thumbnail. It builds a bare center-cropped
 * ImageView sized by the layout params it is given and loads the item's thumbnail on every bind,
 * with or without payloads. It clears the bitmap when a holder is recycled, so a reused view does
 * not show the previous image.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.welririx.trimphotolib.bean.PhotoItem

class SpecialItemCallback(private val params: ViewGroup.LayoutParams, cl:PhotoGalleryAdapter) : BaseAdapter.ItemDelegate<PhotoItem, PhotoGalleryAdapter.ThumbnailHolder> {
    override fun onViewRecycled(holder: PhotoGalleryAdapter.ThumbnailHolder) {
        holder.thumbView.setImageBitmap(null)
    }

    override fun createFootHolder(context: Context, parent: ViewGroup): PhotoGalleryAdapter.ThumbnailHolder {
        val imageView =  ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP

            // The same params object is shared by every special view the delegate creates.
            layoutParams = params
        }
        return PhotoGalleryAdapter.ThumbnailHolder(imageView)
    }

    override fun bindWithPayloads(
        holder: PhotoGalleryAdapter.ThumbnailHolder,
        position: Int,
        item: PhotoItem,
        payloads: List<Any>,
    ) {
        val e = payloads.isEmpty()
        if(e) holder.loadThumbnail(item)
        else{
            holder.loadThumbnail(item)
        }
    }

    override fun bindFoot(position: Int, holder: PhotoGalleryAdapter.ThumbnailHolder, item: PhotoItem) {
        holder.loadThumbnail(item)
    }
}
