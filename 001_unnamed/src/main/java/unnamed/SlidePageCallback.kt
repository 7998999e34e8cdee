package unnamed

import androidx.viewpager2.widget.ViewPager2

/** A new slide holds the play loop until that slide reports how its playback went (applyAction). */
class SlidePageCallback(private val controller: SlidePlayController) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        controller.modeLocked = true
    }
}
