/*
 * Cells are built entirely in code, with no layout inflated: one skin-aware image view per item
 * with 12dp rounded corners and an 8dp right margin, which onBindViewHolder later takes back out
 * of the holder to load the picture.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView
import com.welririx.libtrimkit.views.RoundImageView

/**
 * 相册缩略图 RecyclerView 适配器
 *
 * 数据类型为 Long，通过 [ImageUrlUtils.faceUrl] 生成图片地址，以 color.fn_bg_container 作占位色展示 108dp 圆角缩略图。
 */
class AlbumThumbnailAdapter(i: Int) : BaseListAdapter<Long, RecyclerView.ViewHolder>(i) {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val recyclerView = SkinPlaceHolderImageView(context, attrs = null)
        RoundImageView.reset(recyclerView, StringResources.dpToPx(12.0f))
        val layoutParams = RecyclerView.LayoutParams(StringResources.dpToPx(108.0f), StringResources.dpToPx(108.0f))
        layoutParams.rightMargin = StringResources.dpToPx(8.0f)
        recyclerView.layoutParams = layoutParams
        return AlbumViewHolder(recyclerView)
    }
    class AlbumViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: Long?) {
        /**
         * Both casts hold only because onCreateViewHolder always returns an AlbumViewHolder
         * wrapping a SkinPlaceHolderImageView. A null item reaches faceUrl as the text "null"
         * through toString.
         */
        val imageView = (holder as AlbumThumbnailAdapter.AlbumViewHolder).itemView as SkinPlaceHolderImageView
        imageView.loadImage(ImageUrlUtils.faceUrl(item.toString()), R.color.fn_bg_container)
    }
}
