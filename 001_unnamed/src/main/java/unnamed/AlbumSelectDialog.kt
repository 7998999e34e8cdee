/*
 * Shows a bottom dialog listing albums in a RecyclerView. Its adapter is built lazily with a
 * DiffUtil callback, and each row's click goes to AlbumItemClickListener, which is given the
 * holder and this dialog.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libphoto.R
import com.welririx.libphoto.databinding.HolderKelinPhotoSelectorAlbumBinding
import com.welririx.libphoto.ui.PictureIndex

class AlbumSelectDialog(
    ctx: FragmentActivity,
    val albums: List<Album>,
    val selectedAlbum: String,
    val onAlbumSelected: PictureIndex
) : Dialog(ctx, R.style.KelinPhotoSelectorBottomAnimDialog) {

    /**
     * This is the row of the album named selectedAlbum. No match, or an empty list, gives -1,
     * which is raised to 0, so the first row counts as selected.
     */
    var selectedIndex: Int = albums.indexOfFirst { it.name == selectedAlbum }.coerceAtLeast(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_kelin_photo_selector_albums)

        // The window is set to full width and wrap-content height, and docked at the bottom.
        window?.let {
            val wl = it.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.gravity = Gravity.BOTTOM
            it.attributes = wl
        }

        setCancelable(true)

        with (findViewById<RecyclerView>(R.id.rlKelinPhotoSelectorAlbums)) {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            // With no item animator, rebinding after a change plays no change animation.
            itemAnimator = null
        }
    }

    /**
     * Items match only by identity while contents compare with equals, so a new but equal Album
     * object is treated as a different row.
     */
    val listAdapter: AlbumListAdapter by lazy {
        AlbumListAdapter(object : DiffUtil.ItemCallback<Album>() {
            override fun areItemsTheSame(oldItem: Album, newItem: Album): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: Album, newItem: Album): Boolean {
                return oldItem == newItem
            }
        }) { binding ->
            AlbumViewHolder(binding)
        }
    }

    inner class AlbumViewHolder(private val vb: HolderKelinPhotoSelectorAlbumBinding)
        : RecyclerView.ViewHolder(vb.root) {

        init {
            itemView.setOnClickListener(AlbumItemClickListener(this, this@AlbumSelectDialog))
        }

        val binding: HolderKelinPhotoSelectorAlbumBinding
            get() = vb
    }
}
