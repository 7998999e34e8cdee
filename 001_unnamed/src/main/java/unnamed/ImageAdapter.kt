/*
 * Shows a list of image paths as 108dp square thumbnails in a horizontal RecyclerView, with 8dp
 * between items. Each holder's view is a SkinPlaceHolderImageView built in code rather than
 * inflated. Binding loads the path into that view, with fn_bg_container as its colour.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welririx.libstyle.R
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView

class ImageAdapter(opt:Int) : BaseListAdapter<String, ImageAdapter.ImageViewHolder>(opt ) {
    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ImageViewHolder {
        val public = SkinPlaceHolderImageView(context, null)
        public.reset(DisplayUtils.dp2px(12f))
        public.setLayoutParams(
            RecyclerView.LayoutParams(
                DisplayUtils.dp2px(108f),
                DisplayUtils.dp2px(108f)
            ).
            apply { rightMargin = DisplayUtils.dp2px(8f) }
        )
        return ImageViewHolder(public)
    }

    override fun onBindViewHolder(
        position: Int,
        holder: ImageViewHolder,
        item: String?
    ) {
        // A null item skips loading, so the view keeps whatever it showed before, which on a
        // recycled holder is its last image.
        item?.let {
            // The cast holds because onCreateViewHolder always makes the item view a
            // SkinPlaceHolderImageView.
            val component = holder.itemView as SkinPlaceHolderImageView
            component.loadImage(it, R.color.fn_bg_container)
        }
    }
}
