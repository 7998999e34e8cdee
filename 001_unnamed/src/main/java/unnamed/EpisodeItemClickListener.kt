/*
 * Sends a click in the episode list to the owning dialog's clickHandler with the item and its
 * position; a null item is ignored.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.entity.EpisodeItemModel

class EpisodeItemClickListener(private val owner: VideoSelectionsDialog) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as EpisodeItemModel?)?.let { item ->
            owner.clickHandler?.invoke(item, position)
        }
    }
}
