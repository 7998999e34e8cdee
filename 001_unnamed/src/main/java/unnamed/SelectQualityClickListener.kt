/*
 * Passes the clicked quality model back through the dialog's callback.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.entity.PlayQualityModel

class SelectQualityClickListener(val listener:ResolutionDialog): BaseListAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseListAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // A null item returns without calling back. Otherwise a copy marked selected is passed
            // on, and the list item itself is left unchanged.
            val  clarity = adapter.getItem(position) as PlayQualityModel?
            listener.callback?.invoke(clarity?.copy(isSelected = true) ?: return)
        }
    }
