/*
 * RecyclerView list adapter that shows one video quality option per row. Each row gives the
 * resolution and the formatted bitrate on two lines. A row gets the selected stroke background
 * only when hasSelection is true and the row's bitrate equals selectedBitrate. The
 * original-quality row also shows an extra marker view. Both selection fields are plain properties
 * that binding reads, so a row only updates when it is bound again.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welririx.libstyle.R
import com.lorviro.nativevideo.R as VideoR
import com.lorviro.nativevideo.databinding.ItemVideoResolutionBinding
import com.lorviro.nativevideo.entity.PlayQualityModel

class ResolutionAdapter(viewType: Int) : BaseListAdapter<PlayQualityModel, PlaceholderViewHolder>(viewType) {
    /**
     * Bitrate of the chosen quality, compared by equality against each item's bitrate while
     * binding.
     */
    var selectedBitrate: Long? = null
    /**
     * Only an exact true turns on selection highlighting; both false and null draw every row as
     * unselected.
     */
    var hasSelection: Boolean? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): PlaceholderViewHolder {
        val inflate =
            ItemVideoResolutionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder keeps only the root view; bindViewHolder binds it again on every bind.
        return PlaceholderViewHolder(inflate.root)
    }

    override fun bindViewHolder(
        position: Int,
        holder: PlaceholderViewHolder,
        item: PlayQualityModel?,
    ) {
        val binding = ItemVideoResolutionBinding.bind(holder.itemView)

        // A null item counts as not original, so the marker is hidden.
        if (item?.isOriginalQuality == true) {
            binding.tvAnimator.visibility = View.VISIBLE
        } else {
            binding.tvAnimator.visibility = View.GONE
        }
        // For example, resolutionStr "1080P" gives "1080P" on the first line and the formatBitrate
        // result on the second.
        binding.tvName.text = "${item?.resolutionStr}\n${item?.bitrate.formatBitrate()}"
        if (hasSelection == true) {
            // The text colour is the same in every branch; only the row background marks the
            // selection.
            if (item?.bitrate == selectedBitrate) {
                binding.tvName.setTextColor(getColor(R.color.fn_text_white))
                binding.pclResolution.setBackgroundResource(VideoR.drawable.shape_select_stroke)
            } else {
                binding.tvName.setTextColor(getColor(R.color.fn_text_white))
                binding.pclResolution.setBackgroundResource(VideoR.drawable.video_selector_item_button_normal_radius8)
            }
        } else {
            binding.tvName.setTextColor(getColor(R.color.fn_text_white))
            binding.pclResolution.setBackgroundResource(VideoR.drawable.video_selector_item_button_normal_radius8)
        }
    }
}
