/*
 * A periodic tick for the slide-preview auto player. It acts only while the player runs and is not
 * user-paused, unless resumeOnPause is set. Once the timer finishes, it picks the next slide
 * through indexSelector, marks the fragment as auto mode, pauses the current slide, and
 * smooth-scrolls the loop adapter's ViewPager2 one page forward.
 */
package unnamed

import com.welririx.trimphotolib.databinding.DialogSlidePreviewLayoutBinding

class PreviewAutoPlayAction(
    val fragment: SlidePreviewFragment
) : NoArgBlockCallback {

    override fun invoke(): Any? {
        fragment.autoPlayer?.apply tick@{
            val timer = this.timer
            // && binds tighter than ||, so the tick exits when not running, or when paused by the
            // user without resumeOnPause.
            if (!running || pausedByUser && !resumeOnPause) return@tick
            // A pending reset restarts the timer. If that leaves it unfinished, this tick ends,
            // and pendingReset stays set until an advance clears it.
            if (pendingReset) {
                timer.reset()
                if (!timer.isFinished) {
                    return@tick
                }
            }
            if (timer.isFinished) {
                val task = this.task
                // The handled flag limits the advance to once per finished timer. Nothing here
                // sets it back to false.
                if (!handled) {
                    handled = true
                    pendingReset = false
                    val nextIndex: Int = indexSelector.select(task.index)
                    task.index = nextIndex

                    val targetIndex: Int = task.index
                    val currentActivity = fragment
                    currentActivity.playMode = AutoPlayer.PlayMode.AUTO
                    currentActivity.pauseSlide()

                    val adapter = currentActivity.loopAdapter
                    if (adapter != null) {
                        val viewPager = (currentActivity.mBinding as DialogSlidePreviewLayoutBinding).viewPager2

                        // An out-of-range index skips the scroll, although handled is already set.
                        if (targetIndex in 0..<adapter.items.size) {
                            adapter.isUserScroll = false
                            adapter.mode = PhotoCarousel.SwitchMode.AUTO
                            // The advance is always one page past the current one: from position
                            // 5, cyclePos is 6. The realPositions lookup for 6 may be null.
                            val cyclePos: Int = adapter.currentPosition + 1
                            val realPosition: Int? = adapter.realPositions[cyclePos]
                            adapter.advance(cyclePos, targetIndex, realPosition)
                            adapter.currentPosition = cyclePos
                            viewPager.setCurrentItem(cyclePos, true)
                        }
                    }
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
