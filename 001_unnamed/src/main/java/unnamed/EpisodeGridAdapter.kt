/*
 * Binds episode grid cells. Each cell shows its episode number and is drawn in the brand colour
 * when it is the item now playing. Otherwise it is drawn in white, with a watched marker when the
 * episode has a positive duration and is marked watched. The playing item is found first by
 * matching its guid with the video controller's, then, for online media, by matching i with the
 * platform player index.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welririx.libstyle.R
import com.lorviro.nativevideo.databinding.ItemGridVideoSelectionsBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.views.PressedConstraintLayout
import com.lorviro.player.widget.controller.VideoDataController

class EpisodeGridAdapter(i: Int) : BaseListAdapter<EpisodeItemModel, PlaceholderViewHolder>(i) {
    override fun bindViewHolder(
        i: Int,
        holder: PlaceholderViewHolder,
        data: EpisodeItemModel?
    ) {
        val binding = ItemGridVideoSelectionsBinding.bind(holder.itemView)
        // A null number or -1 both show "?"; e.g. 3 shows "3".
        binding.tvEpisode.text =
            if (data?.episodeNumber != null) (if (data.episodeNumber!!
                    .toInt() == -1
            ) "?" else data.episodeNumber.toString()) else "?"

        // The non-null check on the controller guid keeps an item with a null guid from matching
        // when the controller has no guid.
        if (data?.guid == VideoDataController.instance.guid && VideoDataController.instance.guid != null) {
            binding.tvWatched.visibility = View.GONE
            binding.tvEpisode.setTextColor(
                ColorResolver.get(
                    getContext(),
                    R.color.fn_text_brand
                )
            )
            return
        }

        val param: PlatformPlayerParam? = PlaybackHelper.platformParam
        // Without a platform param or index the value is -1.
        val index = param?.index?.toInt() ?: -1
        if (index == i && PlaybackHelper.isOnlineMedia()) {
            binding.tvWatched.visibility = View.GONE
            binding.tvEpisode.setTextColor(
                ColorResolver.get(
                    getContext(),
                    R.color.fn_text_brand
                )
            )
            return
        }

        // Cells are reused, so both the colour and the watched marker are set on every bind rather
        // than kept from an earlier one.
        binding.tvEpisode.setTextColor(ColorResolver.get(getContext(), android.R.color.white))

        val position = data?.duration ?: 0L

        if (position > 0L && data?.isWatched == true) {
            binding.tvWatched.visibility = View.VISIBLE
        } else {
            binding.tvWatched.visibility = View.GONE
        }
    }

    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        i: Int
    ): PlaceholderViewHolder {
        val inflate: PressedConstraintLayout =
            ItemGridVideoSelectionsBinding.inflate(LayoutInflater.from(context), parent, false).root
        return PlaceholderViewHolder(inflate)
    }
}
