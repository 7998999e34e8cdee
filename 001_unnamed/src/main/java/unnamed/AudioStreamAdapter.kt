/*
 * Binds audio stream entries into rows of a RecyclerView list. Rows are inflated from the video
 * audio item layout and wrapped in a plain holder, and each bind re-binds the same layout from the
 * holder's item view. With titleOnly set, a row shows only the stream title; otherwise it shows a
 * language line and a detail line built from codec, channel layout and title. The selected flag
 * sets the check icon, the row background and the language text color.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ItemVideoAudioBinding
import com.lorviro.nativevideo.entity.AudioStream
import java.lang.StringBuffer
import com.welririx.libstyle.R as LibStyleR

class AudioStreamAdapter(layoutResId: Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(layoutResId) {
    /**
     * Read on every bind, so a change shows only after the rows are bound again.
     */
    var titleOnly: Boolean = false

    override fun onBindViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        item: Any?
    ) {
        val h = holder as PlaceholderViewHolder
        val h2 = item as AudioStream?

        val binding = ItemVideoAudioBinding.bind(h.itemView)
        if (titleOnly) {
            binding.tvLanguage.text = h2?.title ?: ""
            binding.tvSubtitle.visibility = View.GONE
        } else {
            // A default stream has its language name formatted into the subtitle_default string; a
            // null item leaves the language text null.
            binding.tvLanguage.text = if (h2?.isDefault() == true) ResourceHelper.getString(
                R.string.subtitle_default,
                h2.languageName ?: ""
            ) else h2?.languageName

            binding.tvSubtitle.visibility = View.VISIBLE
            // A trailing space follows the codec and the layout, so codec "aac", layout "stereo"
            // and title "Commentary" give "aac stereo Commentary", and with no title the text ends
            // in a space.
            val sb = StringBuffer()
            if (!h2?.codecName.isNullOrEmpty()) {
                sb.append("${h2?.codecName} ")
            }
            if (!h2?.channelLayout.isNullOrEmpty()) {
                sb.append("${h2?.channelLayout} ")
            }
            if (!h2?.title.isNullOrEmpty()) {
                sb.append(h2?.title)
            }
            binding.tvSubtitle.text = sb.toString()
        }

        binding.ivCheck.isSelected = h2?.isSelected ?: false

        val selectedButton = binding.root

        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's selected look.
        if (h2?.isSelected == true) {
            selectedButton.setBackgroundResource(R.drawable.video_selector_item_button_selected_radius8)
            binding.tvLanguage.setTextColor(ResourceHelper.getColor(LibStyleR.color.fn_text_brand))
        } else {
            binding.tvLanguage.setTextColor(ResourceHelper.getColor(LibStyleR.color.fn_text_white))
            selectedButton.setBackgroundResource(R.drawable.video_selector_item_button_normal_radius8)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return PlaceholderViewHolder(
            ItemVideoAudioBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }
}
