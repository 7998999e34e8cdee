/*
 * Binds quality labels into buttons and highlights one of them. When hasSelection is true, it
 * highlights the row whose resolution equals selectedResolution; otherwise it highlights the first
 * row. Every row gets the same pressed color, and only the background differs.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.databinding.ItemVideoResolutionCustomBinding
import com.lorviro.nativevideo.entity.PlayQualityModel

class VideoResolutionCustomAdapter(layoutResId: Int) :
    BaseListAdapter<Any?, RecyclerView.ViewHolder>(layoutResId) {
    var selectedResolution:String? = null
    var hasSelection: Boolean? = null
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemVideoResolutionCustomBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The holder keeps no binding, so each bind calls bind on itemView again to reach the text
        // view.
        return PlaceholderViewHolder(binding.root)
    }

    override fun onBindViewHolder(
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        item: Any?
    ) {
        // Both casts assume the holder created above and PlayQualityModel items, and other types
        // throw.
        val holder  = viewHolder as PlaceholderViewHolder
        val t = item as PlayQualityModel?;
        val bind = ItemVideoResolutionCustomBinding.bind(holder.itemView)
        bind.tvSpeed.setText(t?.resolutionStr)
        // A null hasSelection is treated like false and falls back to highlighting position 0.
        if(hasSelection == true) {
            // A null item matches a null selectedResolution. Several rows with the same resolution
            // all highlight.
            if (t?.resolution == selectedResolution) {
                bind.tvSpeed.setPressedColor(com.welririx.libstyle.R.color.fn_text_white)
                bind.tvSpeed.setBgColor(com.lorviro.nativevideo.R.drawable.selector_item_button_selected_solid)
            } else {
                bind.tvSpeed.setPressedColor(com.welririx.libstyle.R.color.fn_text_white)
                bind.tvSpeed.setBgColor(com.lorviro.nativevideo.R.drawable.selector_item_button_normal_radius6)
            }
        }else{
            if (position == 0) {
                bind.tvSpeed.setPressedColor(com.welririx.libstyle.R.color.fn_text_white)
                bind.tvSpeed.setBgColor(com.lorviro.nativevideo.R.drawable.selector_item_button_selected_solid)
            } else {
                bind.tvSpeed.setPressedColor(com.welririx.libstyle.R.color.fn_text_white)
                bind.tvSpeed.setBgColor(com.lorviro.nativevideo.R.drawable.selector_item_button_normal_radius6)
            }
        }
    }
}
