/*
 * Inflates each row from item_album_mine into a holder that looks up its four views once, then
 * fills them from an AlbumResult.Album on every bind. The cover falls back to the current skin's
 * dimmest container colour, both when there is no poster url and when loading the poster fails.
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

/**
 * The rows of the "my shared albums" page of the add-to-album dialog (item_album_mine): cover,
 * name, photo and video count and the baby tag, as [ShareToMeAlbumListAdapter] shows the albums shared
 * with the user, without the owner's initial.
 */
class MineAlbumListAdapter(type: Int) : BaseListAdapter<AlbumResult.Album, RecyclerView.ViewHolder>(type) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_mine, parent, false))

    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: AlbumResult.Album?) {
        // The cast holds because onCreateViewHolder makes an AlbumViewHolder for every view type.
        holder as AlbumViewHolder
        // A null item returns before any view is touched, so the row keeps what it showed before.
        if (item == null) return
        holder.coverImage?.let { view ->
            if (TextUtils.isEmpty(item.posterUrl)) {
                // TextUtils.isEmpty is true for a null url as well as an empty one.
                SkinViewUtils.setSrcSkin(StyleR.color.fn_bg_container_dimmest, view)
            } else {
                val failDrawable = ThemeSkinService.getInstance().currentThemeSkinPack
                    .getDrawable(StyleR.color.fn_bg_container_dimmest)
                view.loadWithFailIcon(failDrawable, ImageUrlUtils.normalizeUrl(item.posterUrl))
            }
        }
        holder.titleText?.text = item.albumName
        holder.tagText?.isVisible = item.category == AlbumCategory.Baby.code
        val total = item.videoCount + item.photoCount
        // The sum is both the plural selector and the format argument: 3 videos and 2 photos pick
        // the plural form for 5 and fill 5 into it.
        holder.descText?.text = StringResources.getQuantityString(R.plurals.album_desc, total, total)
    }

    private class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView? = itemView.findViewById(R.id.ivAlbumCover)
        val titleText: TextView? = itemView.findViewById(R.id.tvAlbumTitle)
        val descText: TextView? = itemView.findViewById(R.id.tvAlbumDesc)
        val tagText: TextView? = itemView.findViewById(R.id.tvBabyTag)
    }
}
