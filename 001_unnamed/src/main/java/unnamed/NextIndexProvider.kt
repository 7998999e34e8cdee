package unnamed

import android.util.Log

/** The item Next shows after [current]: the carousel's stepper decides, or the following one. */
class NextIndexProvider(private val carousel: PhotoCarousel) {
    operator fun invoke(current: Int): Int {
        carousel.indexProvider?.let { return it.next(current, carousel.visitedIndices) }
        val size = carousel.items.size
        return if (size == 0) current else Math.floorMod(current + 1, size)
    }
}

/** Logs each move the Last/Next buttons make. */
object SlideNavigationTracker {
    fun onNavigated(controller: SlidePlayController) {
        Log.d("SlideNavigation", "page ${controller.viewPager.currentItem}, playing=${controller.isPlaying}")
    }
}
