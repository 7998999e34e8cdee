/*
 * Lists video quality options as text items and styles the selected one with brand-colored pressed
 * text and a selected background. Items are typed Any? and cast to VideoQualityOption when bound,
 * so only such options, or null, may be submitted. qualityItem holds the chosen option. The option
 * getter reads it and throws if it was never set.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.databinding.ItemPhotoVideoResolutionBinding

class QualityAdapter(layoutResId:Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(layoutResId) {

    var qualityItem: VideoQualityOption? = null

    /** The chosen option, read when the dialog closes. */
    val option: VideoQualityOption get() = qualityItem!!

    /** Starts with [option] selected, until a list with a selection comes. */
    constructor(option: VideoQualityOption) : this(com.welririx.trimphotolib.R.layout.item_photo_video_resolution) {
        // Seeding the choice here makes option non-null from construction onward.
        qualityItem = option
    }

    override fun onCreateItemViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPhotoVideoResolutionBinding.inflate(LayoutInflater.from(context), parent, false)
        // The holder only carries the inflated root; onBindItem binds the layout again from
        // itemView.
        return PlaceholderViewHolder(binding.root)
    }

    override fun onBindItem(position: Int, viewHolder: RecyclerView.ViewHolder, item: Any?) {
        val bean = item as VideoQualityOption?
        val binding = ItemPhotoVideoResolutionBinding.bind(viewHolder.itemView)

        // If resolutionTrans gives 720P, an automatic option shows 720P(自动) even when it is also
        // the origin. A non-automatic origin shows 720P(原画). An origin with a blank resolution
        // shows 原画, and a null item sets null text.
        binding.tvName.text =  bean?.let {
            if (it.quality.isOrigin && it.quality.resolutionTrans().isNullOrBlank()) {
                "原画"
            } else {
                if (it.isAutomatic) {
                    it.quality.resolutionTrans() + "(自动)"
                } else {
                    if (it.quality.isOrigin) {
                        it.quality.resolutionTrans() + "(原画)"
                    } else {
                        it.quality.resolutionTrans() ?: ""
                    }
                }
            }
        }


        // Null or unselected items get the normal styling, so a recycled view never keeps a
        // previous selection's look.
        if (bean?.isSelected == true) {
            binding.tvName.setPressedColor(R.color.fn_text_brand)
            binding.tvName.setBackgroundRes(drawable.selector_item_button_selected_radius8)
        } else {
            binding.tvName.setPressedColor(R.color.fn_border_white)

            binding.tvName.setBackgroundRes(drawable.selector_item_button_normal_radius8)
        }
    }
}
