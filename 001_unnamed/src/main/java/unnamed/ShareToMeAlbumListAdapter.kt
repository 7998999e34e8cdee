/*
 * Binds albums into RecyclerView rows through BaseListAdapter. Each row shows a cover, a title, an
 * item count, a tag for one category, and a one-letter header taken from the owner name.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills the AlbumViewHolder's views,
 * doing nothing for a null item. Every view reference is nullable, so a layout without an id just
 * leaves that part unset.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as StyleR
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.views.NoPaddingTextView

class ShareToMeAlbumListAdapter(type: Int) : BaseListAdapter<AlbumResult.Album, RecyclerView.ViewHolder>(type) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflating with a null parent drops the root's layout params, so full-width, wrap-content
        // params are set by hand.
        return AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_tome, null, false).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })
    }

    override fun onBindViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        item: AlbumResult.Album?
    ) {
        holder as AlbumViewHolder
        // With a null item, a recycled holder keeps showing its previous contents.
        if (item != null) {

            holder.coverImage?.let { view->
                if (TextUtils.isEmpty(item.posterUrl)) {
                    // With no poster URL, the cover shows the skin's dimmest container color
                    // instead of loading an image.
                    SkinViewUtils.setSrcSkin(StyleR.color.fn_bg_container_dimmest, view)

                } else {
                    val url = ImageUrlUtils.normalizeUrl(item.posterUrl)
                    // The same color, taken from the current skin pack, serves as the image shown
                    // if loading fails.
                    val retDefaultDrawable = ThemeSkinService.getInstance().currentThemeSkinPack
                        .getDrawable(StyleR.color.fn_bg_container_dimmest)
                    view.loadWithFailIcon(retDefaultDrawable,url)
                }
            }

            holder.titleText?.apply {
                this.text = item.albumName
            }
            holder.tagText?.apply {
                var visible: Boolean = (item.category == AlbumCategory.Baby.code)
                this@apply.isVisible = visible
            }

            // Videos and photos are summed, and that total picks both the plural form and the
            // number shown. For example, 3 videos and 2 photos give the form for 5.
            val total = item.videoCount + item.photoCount
            holder.descText?.apply {
                this.text = StringResources.getQuantityString(R.plurals.album_desc, total, total)
            }

            // The header is only shown when the owner name is non-empty. Otherwise it is hidden.
            if (item.ownerName != null && item.ownerName!!.isNotEmpty() ){

                holder.headerText?.apply {
                    // Shows only the first character of the name, while colorString below gets the
                    // full name.
                    this.text = item.ownerName!!.substring(0, 1)
                    this.isVisible = true
                }
                holder.headerText?.apply {
                    this.colorString = item.ownerName!!
                    this.invalidate()

                }

            } else {
                // Hiding the header explicitly stops a recycled row from keeping a previous
                // owner's header.
                holder.headerText?.isVisible = false
            }





        }
    }


    /**
     * Looks up the row's views once per holder. Each is null if its id is missing from the
     * inflated layout.
     */
    private class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView?
        val titleText: TextView?
        val descText: TextView?
        val headerText: NoPaddingTextView?
        val tagText: TextView?

        init {
            coverImage = itemView.findViewById(R.id.ivAlbumCover)
            titleText = itemView.findViewById(R.id.tvAlbumTitle)
            descText = itemView.findViewById(R.id.tvAlbumDesc)
            headerText = itemView.findViewById(R.id.tvHeader)
            tagText = itemView.findViewById(R.id.tvBabyTag)
        }
    }

}
