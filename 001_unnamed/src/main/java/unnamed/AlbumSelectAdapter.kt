/*
 * Shows album selection views that the dialog has already built, instead of inflating new ones;
 * each position's view type comes from that list's viewType.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.module.album.views.BaseAlbumSelectList

class AlbumSelectAdapter(private val host: AddToAlbumDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = host.albums.size

    override fun getItemViewType(position: Int): Int = (host.albums[position] as BaseAlbumSelectList).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is used as an index into host.albums, so the right view is found only when each
        // list's viewType equals its own position.
        host.albums[viewType].apply {
            (this as BaseAlbumSelectList).layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return AddToAlbumDialog.AlbumViewHolder(host.albums[viewType] as View)
    }

    /**
     * Nothing is bound here; each holder keeps the view it was created with.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
