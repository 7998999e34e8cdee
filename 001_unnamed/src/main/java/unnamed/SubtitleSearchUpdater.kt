/*
 * Callback that shows subtitle search results in the fragment's list and updates its placeholder
 * text, logging any exception instead of propagating it, including the one a null binding or
 * adapter causes at the cast.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayerSearchSubtitle

class SubtitleSearchUpdater(val fragment: SubtitleSearchAddFragment) :
    Function2<List<PlayerSearchSubtitle>, String?, Unit> {
    override fun invoke(subtitle: List<PlayerSearchSubtitle>, hint: String?) {
        runCatching {
            (fragment.binding?.rvSubTitleList?.adapter as SubtitleListAdapter).submitList(ArrayList(subtitle))
            if (subtitle.isNotEmpty()) {
                // The list is shown when results exist; an empty result leaves its visibility
                // unchanged.
                fragment.binding?.rvSubTitleList?.visibility = View.VISIBLE
            }
            // A null or empty hint falls back to the string resource, and restoreText is also told
            // whether any results arrived.
            val getHint = if (hint.isNullOrEmpty()) {
                fragment.getString(R.string.not_SubTitle_download)
            } else {
                hint
            }
            fragment.binding?.tvHolder?.restoreText(getHint, subtitle.isNotEmpty())
        }.onFailure { th ->
            th.printStackTrace()
        }
    }
}
