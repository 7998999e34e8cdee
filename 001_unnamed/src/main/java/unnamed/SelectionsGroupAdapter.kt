/*
 * Adapter for selection group names. Each row inflates a PressedTextView from the binding and
 * shows the model's description, using the brand color for the selected position and white for all
 * others.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R
import com.lorviro.nativevideo.databinding.ItemVideoSelectionsGroupBinding
import com.lorviro.nativevideo.entity.SelectionsGroupModel
import com.lorviro.nativevideo.views.PressedTextView

/**
 * 分组名称adapter
 */
class SelectionsGroupAdapter(index: Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(index) {
    /**
     * The selected index starts at 0. Assigning it does not redraw rows; only rows bound
     * afterwards pick up the new color.
     */
    var selectedPosition = 0

    override fun onCreateItemHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceholderViewHolder(ItemVideoSelectionsGroupBinding.inflate(LayoutInflater.from(context), parent, false).root)
    }

    override fun onBindItem(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        // These casts assume the holder is a PlaceholderViewHolder and the inflated root is a
        // PressedTextView. A null item leaves the text null.
        holder as PlaceholderViewHolder
        item as SelectionsGroupModel?
        (holder.itemView as PressedTextView).apply {
            text = item?.description
            if (selectedPosition == position) {
                setPressedColor(R.color.fn_text_brand)
            } else {
                setPressedColor(R.color.fn_text_white)
            }
        }
    }
}
