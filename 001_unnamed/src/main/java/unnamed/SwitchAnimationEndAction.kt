package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Ends the episode picker's fade-out: lays the episodes out as cards (the list) or as numbered buttons (a grid of
 * [SPAN_COUNT] columns), as the player's parameter says, then fades the list back in.
 */
class SwitchAnimationEndAction(
    private val dialog: VideoSelectionsDialog,
    private val switch: View,
    private val recyclerView: RecyclerView,
) : Runnable {
    override fun run() {
        if (PlaybackHelper.platformParam?.isCardType ?: true) {
            dialog.setupRecyclerView()
        } else {
            dialog.itemDecoration?.let { recyclerView.removeItemDecoration(it) }
            val decoration = GridSpacingDecoration(SPAN_COUNT, SPACING_DP)
            dialog.itemDecoration = decoration
            recyclerView.addItemDecoration(decoration)
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT)
            recyclerView.adapter = dialog.episodeGridAdapter
        }
        switch.isSelected = PlaybackHelper.platformParam?.isCardType == false
        recyclerView.animate().alpha(1f).setDuration(200).start()
    }

    companion object {
        const val SPAN_COUNT = 5
        const val SPACING_DP = 8
    }
}
