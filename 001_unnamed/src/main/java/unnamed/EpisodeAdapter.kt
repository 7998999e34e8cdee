/*
 * Binds each episode row of a video selection list. The row is first marked as playing, given a
 * watched state, or left blank; it then gets its cover, title and duration. An item counts as
 * playing when its guid equals the player controller's non-null guid. For online media, it also
 * counts as playing when its adapter position equals the platform parameter's index. headers is
 * read on every bind, so changing it only affects rows bound afterwards.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as StyleR
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ItemVideoSelectionsBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.PlaybackHelper as PlaybackState

/**
 * 剧集列表适配器。
 */
class EpisodeAdapter(layoutId: Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(layoutId) {

    /**
     * Entries with null values are dropped before cover loading; when this is null, the loader
     * receives null request headers.
     */
    var headers: Map<String, String?>? = null

    override fun bindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        val model = item as EpisodeItemModel?
        val binding = ItemVideoSelectionsBinding.bind((holder as PlaceholderViewHolder).itemView)
        // 更新播放状态
        if (model?.guid == VideoDataController.instance.guid && VideoDataController.instance.guid != null) {
            binding.tvPlay.visibility = View.VISIBLE
            binding.tvPositionState.text = ResourceUtils.getString(R.string.playing)
            binding.tvPositionState.setTextColor(ResourceUtils.getColor(StyleR.color.fn_text_brand))
        } else if ((PlaybackState.platformParam?.index?.toInt() ?: -1) == position && PlaybackState.isOnlineMedia()) {
            binding.tvPlay.visibility = View.VISIBLE
            binding.tvPositionState.text = ResourceUtils.getString(R.string.playing)
            binding.tvPositionState.setTextColor(ResourceUtils.getColor(StyleR.color.fn_text_brand))
        } else {
            binding.tvPlay.visibility = View.GONE
            val duration = (model?.duration ?: 0)
            // Watched state is shown only for a positive duration; a null model or duration counts
            // as 0 and clears the label.
            if (duration > 0) {
                if (model?.isWatched == true) {
                    binding.tvPositionState.text = ResourceUtils.getString(R.string.viewed)
                    binding.tvPositionState.setTextColor(ResourceUtils.getColor(StyleR.color.fn_text_white_secondary))
                } else if (model?.watched() != "") {
                    binding.tvPositionState.text = ResourceUtils.getString(R.string.viewed) + model?.watched()
                    binding.tvPositionState.setTextColor(ResourceUtils.getColor(StyleR.color.fn_text_brand))
                } else {
                    binding.tvPositionState.text = ResourceUtils.getString(R.string.not_viewed)
                    binding.tvPositionState.setTextColor(ResourceUtils.getColor(StyleR.color.fn_text_white_secondary))
                }
            } else {
                binding.tvPositionState.text = ""
            }
        }
        // 封面（只保留键值均非空的请求头）
        val requestHeaders = headers?.let { source ->
            val map = LinkedHashMap<String, String>()
            for ((key, value) in source) {
                if (value != null && key != null) {
                    map[key] = value
                }
            }
            map
        }
        ImageLoader.loadImage(
            imageView = binding.ivCover,
            data = model?.postersImageUrl,
            requestHeaders = requestHeaders
        )
        ImageLoader.applyAspectRatio(binding.ivCover, model?.posterWidth, model?.posterHeight, 1.8)
        // 标题
        binding.tvTitle.text = model?.titleName()
        // 时长
        if ((model?.duration ?: 0) > 0) {
            binding.tvDuration.text = model?.time
        } else {
            binding.tvDuration.text = ""
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoSelectionsBinding.inflate(LayoutInflater.from(context), parent, false)
        // bindViewHolder rebinds the item view through ItemVideoSelectionsBinding.bind, so the
        // holder only carries the root view.
        return PlaceholderViewHolder(binding.root)
    }

}
