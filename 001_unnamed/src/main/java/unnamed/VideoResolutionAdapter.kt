/*
 * Binds playback quality choices into a list of buttons. It highlights the current choice and
 * labels original-quality, m3u8 and locally downloaded items. The owner sets the selected fields
 * and m3u8Mode, which onBindItem reads on every bind. When selectedEnabled is true, it uses an
 * auto layout that highlights only a leading auto row; otherwise it highlights the row matching on
 * resolution and bitrate. In both paths bindDownloadTag runs last and may replace the text.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.databinding.ItemVideoResolutionBinding
import com.lorviro.nativevideo.entity.PlayQualityModel

class VideoResolutionAdapter(viewType: Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(viewType) {

    /**
     * Compared with each item's resolution. In auto mode it is also looked up among the items to
     * show the resolution actually playing.
     */
    var selectedResolution: String? = null
    var selectedBitrate: Long? = null
    /**
     * In the matching path only false counts as selected; null or true leaves every row
     * unselected.
     */
    var selectedFlag: Boolean? = null
    /**
     * When true, binding takes the auto path, and selectedBitrate and selectedFlag are ignored.
     */
    var selectedEnabled: Boolean? = null
    var m3u8Mode: Boolean = false

    override fun onCreateItem(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoResolutionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // The holder wraps only the root view, so onBindItem binds that view again to reach its
        // children.
        return PlaceholderViewHolder(binding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(position: Int, viewHolder: RecyclerView.ViewHolder, item: Any?) {
        // A non-null item of another type throws here. A null item binds with empty text and
        // hidden tags.
        val quality = item as PlayQualityModel?
        val binding = ItemVideoResolutionBinding.bind(viewHolder.itemView)

        // 动态原画标签: 仅当项目是原画质量且不处于 m3u8 模式时显示, 否则隐藏
        binding.tvAnimator.visibility =
            if (quality?.isOriginalQuality == true && !m3u8Mode) View.VISIBLE else View.GONE

        // 画质标签
        binding.vM3u8Tag.visibility =
            if (m3u8Mode && quality?.showM3u8Tag == true) View.VISIBLE else View.GONE

        val tvResolution = binding.tvName
        tvResolution.text = quality?.resolutionStr
        tvResolution.setTypeface(null, Typeface.BOLD)

        if (selectedEnabled == true) {
            // Only the first row can highlight, and only when its resolution equals the localized
            // auto string; every other row is drawn unselected.
            if (position == 0 && quality?.resolution == ResourceHelper.getString(com.lorviro.nativevideo.R.string.auto)) {

                val autoResolution = quality?.resolution
                val playRange = selectedResolution

                // The lookup assumes every item is a non-null PlayQualityModel and throws
                // otherwise. With no match, the raw selectedResolution is shown, or an empty
                // string when it is null.
                val playRangeQuality = items.firstOrNull { (it as PlayQualityModel).resolution == playRange } as? PlayQualityModel
                val playRangeStr = if (playRangeQuality != null) playRangeQuality.resolutionStr else playRange ?: ""

                val section1 = autoResolution
                val section2 = playRangeStr
                // For example, an auto row "Auto" with a matching item whose resolutionStr is
                // "720P" shows "Auto" above "720P".
                tvResolution.text = "$section1\n$section2"

                tvResolution.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_brand))
                binding.pclResolution.setBackgroundResource(com.lorviro.nativevideo.R.drawable.video_selector_item_button_selected_radius8)
            } else {
                tvResolution.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
                binding.pclResolution.setBackgroundResource(com.lorviro.nativevideo.R.drawable.video_selector_item_button_normal_radius8)
            }
            // The selected flag is always false here, so a local item's tag uses the non-brand
            // color even on the highlighted auto row.
            bindDownloadTag(tvResolution, quality, selected = false)
            return
        }


        // A row counts as selected only if both resolution and bitrate match and selectedFlag is
        // false. For example, 720/2000 against a 720/2000 selection with the flag true stays
        // unselected.
        val isSelected = when {
            quality?.resolution != selectedResolution -> false
            quality?.bitrate != selectedBitrate -> false
            else -> selectedFlag == false
        }

        if (isSelected) {
            // In m3u8 mode the bitrate line is left out; otherwise formatBitrate's text goes on a
            // second line.
            val baseText = if (m3u8Mode) {
                quality?.resolutionStr
            } else {
                val speedStr = formatBitrate(quality?.bitrate)
                val section1 = quality?.resolutionStr
                val section2 = speedStr
                "$section1\n$section2"
            }
            tvResolution.text = baseText
            tvResolution.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_brand))
            binding.pclResolution.setBackgroundResource(com.lorviro.nativevideo.R.drawable.video_selector_item_button_selected_radius8)
        } else {
            tvResolution.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
            binding.pclResolution.setBackgroundResource(com.lorviro.nativevideo.R.drawable.video_selector_item_button_normal_radius8)
        }
        // For a local item this overwrites the text just set, showing resolutionStr and the tag
        // without the bitrate line.
        bindDownloadTag(tvResolution, quality, selected = isSelected) // 绑定下载标签
    }

    // 本地视频下载标签
    fun bindDownloadTag(textView: TextView, quality: PlayQualityModel?, selected: Boolean) {
        // Non-local items keep whatever text the caller set.
        if (quality?.isLocal == true) {
            val raw = quality?.resolutionStr.orEmpty()
            val splitter = "\n"
            val tag = ResourceHelper.getString(com.lorviro.nativevideo.R.string.video_download_tag)
            val builder = SpannableStringBuilder()
            // The tag goes on its own line after the resolution text. Its spans cover only the
            // tag, so the first line keeps the view's own style.
            builder.append(raw).append(splitter)
            val secondarySpan = SpannableString(tag)
            // The tag size is 10dp converted to pixels, and its color is the brand color only when
            // selected.
            val secondaryTextSize = DensityUtil.dpToPx(context, 10f)
            secondarySpan.setSpan(
                AbsoluteSizeSpan(secondaryTextSize),
                0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val secondaryColor = if (selected) com.welririx.libstyle.R.color.fn_text_brand else com.lorviro.nativevideo.R.color.color_718096
            secondarySpan.setSpan(
                ForegroundColorSpan(ResourceHelper.getColor(secondaryColor)),
                0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(secondarySpan)
            textView.text = builder
        }
    }
}
