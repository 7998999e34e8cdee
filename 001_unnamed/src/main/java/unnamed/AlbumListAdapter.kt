/*
 * Binds album rows for a RecyclerView, each showing the album name and a cover thumbnail with a
 * skin-coloured fail icon. The secondary constructor can swap in another row layout, but that
 * layout must hold the views ItemPreviewAlbumItemBinding binds. createViewHolder inflates and
 * binds a row, and bindViewHolder then fills it from the album at that position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.ItemPreviewAlbumItemBinding
import com.welririx.libstyle.R as StyleR

class AlbumListAdapter(diffCallback: DiffUtil.ItemCallback<AlbumResult.Album>) :
    AlbumAdapterBase<AlbumResult.Album>(diffCallback) {

    /** The row layout; the bottom bars and the album dialog give their own, with the same cover and title views. */
    private var rowLayout = R.layout.item_preview_album_item

    /**
     * Builds the adapter with AlbumDiffCallback and replaces the default row layout with layoutId.
     */
    constructor(layoutId: Int) : this(AlbumDiffCallback()) {
        rowLayout = layoutId
    }

    /**
     * Both checks answer false for every pair, so DiffUtil treats each entry of a new list as a
     * new row and rebinds it.
     */
    class AlbumDiffCallback : DiffUtil.ItemCallback<AlbumResult.Album>() {
        override fun areItemsTheSame(
            oldItem: AlbumResult.Album,
            newItem: AlbumResult.Album
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: AlbumResult.Album,
            newItem: AlbumResult.Album
        ): Boolean {
            return false
        }

    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // With a null root the inflated view is returned on its own, so RecyclerView can attach
        // it.
        val view = LayoutInflater.from(context)
            .inflate(rowLayout, null, true)
        // bind looks up the cover and title views in whichever layout rowLayout names.
        val binding =
            ItemPreviewAlbumItemBinding.bind(view)
        return AlbumViewHolder(binding)
    }

    override fun bindViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        item: AlbumResult.Album?
    ) {
        val h: AlbumViewHolder = holder as AlbumViewHolder
        val data: AlbumResult.Album? = item
        h.mBinding.tvAlbumTitle.text = data?.albumName
        // A null album leaves the title empty and passes a null URL, so only the fail icon can
        // show.
        h.mBinding.ivAlbumCover.loadWithFailIcon(
            ThemeSkinService.getInstance().currentThemeSkinPack.getDrawable(
                StyleR.color.fn_bg_container_dimmest
            ), data?.let { ImageUrlUtils.posterThumbUrl(it.posterUUID, it.posterUpId.toString(), "s") }
        )
    }


    inner class AlbumViewHolder(val mBinding: ItemPreviewAlbumItemBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
