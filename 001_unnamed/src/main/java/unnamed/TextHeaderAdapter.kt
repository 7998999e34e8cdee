/*
 * RecyclerView adapter that shows each String item as a plain header TextView: 12dp grey text with
 * an 8dp bottom padding, built in code.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R

class TextHeaderAdapter(layoutId: Int) : BaseListAdapter<String, RecyclerView.ViewHolder>(layoutId) {
    class TextHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, layoutId: Int): RecyclerView.ViewHolder {
        /**
         * The view is created in code, so the layoutId argument is not used here.
         */
        val view = TextView(parent.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(ContextCompat.getColor(parent.context, R.color.color_FF9195A6))
            // The dp values are converted to pixels with the application context: 0 on top and 8
            // at the bottom.
            setPadding(
                0,
                DensityUtil.dpToPx(NetworkConfig.getApplication(), 0),
                0,
                DensityUtil.dpToPx(NetworkConfig.getApplication(), 8)
            )
        }
        return TextHeaderViewHolder(view)
    }

    override fun onBindViewHolder(layoutId: Int, holder: RecyclerView.ViewHolder, data: String?) {
        val viewHolder = holder as TextHeaderViewHolder
        // A null item leaves a recycled view showing its previous text.
        data?.let {
            (viewHolder.itemView as TextView?)?.text = it
        }
    }

}
