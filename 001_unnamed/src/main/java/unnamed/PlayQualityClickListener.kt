/*
 * Item click listener that passes the tapped PlayQualityModel to the dialog's callback, doing
 * nothing if the item is null or the callback unset.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.entity.PlayQualityModel

class PlayQualityClickListener(private val fragment: ResolutionDialog) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val model = adapter.getItem(position) as PlayQualityModel? ?: return
        fragment.callback?.invoke(model)
    }
}
