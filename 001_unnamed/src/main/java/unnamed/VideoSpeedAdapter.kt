/*
 * Binds playback speed choices into a RecyclerView, each row showing its speed with an X suffix
 * and brand or white styling depending on selection.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R.color
import com.lorviro.nativevideo.R.drawable
import com.lorviro.nativevideo.databinding.ItemVideoSpeedBinding
import com.lorviro.nativevideo.entity.VideoSpeedModel

class VideoSpeedAdapter(list: List<*>?) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(list) {

    override fun onBindItem(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        (item as VideoSpeedModel?).let {
            // Binding wraps the existing item view each time, which works because onCreateItem
            // inflates this same layout.
            ItemVideoSpeedBinding.bind(holder.itemView).apply {
                // A missing model, type or speed falls back to 1f.
                tvSpeed.text = formatWithSuffix(it?.type?.speed?:1f, "X")
                if(it?.isSelected == true){
                    tvSpeed.setPressedColor(color.fn_text_brand)
                    tvSpeed.setBgColor(drawable.video_selector_item_button_selected_radius8)
                }else{
                    tvSpeed.setPressedColor(color.fn_text_white)
                    tvSpeed.setBgColor(drawable.video_selector_item_button_normal_radius8)
                }
            }
        }
    }
    /**
     * View type is ignored, and the inflated root is not attached to parent here, leaving that to
     * the RecyclerView.
     */
    override fun onCreateItem(context: Context, parent: ViewGroup, type: Int): RecyclerView.ViewHolder = PlaceholderViewHolder(ItemVideoSpeedBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
}
