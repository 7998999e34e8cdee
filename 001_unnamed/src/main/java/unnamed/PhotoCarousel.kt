package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * The slideshow's pager adapter: an endless row of pages over [items]. Each pager position is mapped
 * to an item index when it is first needed (by [resolveDataIndex], or by [mapPosition] when the
 * next slide is chosen), so a random order still scrolls forward.
 */
class PhotoCarousel(
    activity: FragmentActivity,
    @JvmField val pager: SlidePreviewFragment,
    @JvmField val items: List<PhotoItem>,
    val startIndex: Int,
) : FragmentStateAdapter(activity) {

    /** Who moved the pager last: nobody yet, the play loop, or the last/next buttons. */
    enum class SwitchMode { NONE, AUTO, BUTTON }

    /** Picks the item after [current]; [appearedIndices] are the items shown so far. */
    fun interface IndexStepper {
        fun next(current: Int, appearedIndices: MutableSet<Int>): Int
    }

    var indexProvider: IndexStepper? = null
    var startPosition = 0
    @JvmField var currentPosition = 0
    @JvmField var settledPosition = 0
    @JvmField var currentDataIndex = startIndex
    /** The position and item that unmapped positions are counted from. */
    var anchorPosition = 0
    var anchorIndex = 0
    @JvmField val positionToIndex = HashMap<Int, Int>()
    @JvmField val visitedIndices: MutableSet<Int> = LinkedHashSet()
    @JvmField val history = PageHistory()
    /** Set while the user drags the pager; cleared before the pager is moved by code. */
    @JvmField var manualScroll = false
    @JvmField var switchMode = SwitchMode.NONE

    var isManualScroll by ::manualScroll
    var isUserScroll by ::manualScroll
    var isAutoSwitch by ::manualScroll
    val positionMap get() = positionToIndex
    val realPositions get() = positionToIndex
    val positionIndexMap get() = positionToIndex
    var mode by ::switchMode

    val pageChangeCallback = LoopPageChangeCallback(this)

    init {
        // The item opened first is where Last stops.
        history.entries.add(startIndex)
        history.current = startIndex
        visitedIndices.add(startIndex)
    }

    /** Once the pager rests, unmapped positions are counted from the page on screen. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && items.isNotEmpty()) {
                anchorIndex = getRealPosition(currentPosition)
                anchorPosition = currentPosition
            }
        }
    }

    fun getCurrentIndex(): Int = currentDataIndex

    fun getRealPosition(position: Int): Int = positionToIndex[position] ?: resolveDataIndex(position)

    fun toRealIndex(position: Int): Int = getRealPosition(position)

    /** Maps [position] by its distance from the anchor and remembers it. */
    fun resolveDataIndex(position: Int): Int {
        if (items.isEmpty()) return 0
        val index = Math.floorMod(anchorIndex + (position - anchorPosition), items.size)
        positionToIndex[position] = index
        return index
    }

    /** Shows item [index] at [position]; a page built for another item there is rebuilt. */
    fun mapPosition(position: Int, index: Int, old: Int?) {
        positionToIndex[position] = index
        if (old != null && old != index) {
            notifyItemChanged(position)
        }
    }

    fun advance(position: Int, index: Int, old: Int?) = mapPosition(position, index, old)

    fun updatePositionIndex(position: Int, index: Int, old: Int?) = mapPosition(position, index, old)

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    /** How often each position's page was rebuilt since its item's details came (see [PhotoPreviewFragment]). */
    val updateCounts = HashMap<Int, Int>()

    // The id carries the item and its rebuilds as well as the position, so a remapped or updated position gets a
    // new page.
    override fun getItemId(position: Int): Long =
        (position.toLong() shl 32) or (getRealPosition(position) + (updateCounts[position] ?: 0) * items.size).toLong()

    override fun containsItem(itemId: Long): Boolean {
        val position = (itemId ushr 32).toInt()
        return positionToIndex.containsKey(position) && getItemId(position) == itemId
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[getRealPosition(position)]
        return when {
            // Without its details the item's kind is unknown: a loading page stands in until they come.
            PhotoTypeResolver.resolveType(item) == PhotoType.LOADING -> PhotoPreviewFragment(item, position, pager)
            item.isLive() -> SlideMotionPhotoFragment(item, position, pager)
            item.isVideo() -> SlideVideoPageFragment(item, position, pager)
            else -> SlideImageFragment(item, position, pager)
        }
    }

    companion object {
        /**
         * A drag toward [position] shows, there, the entry the history holds on that side, or
         * else (going forward) the next item the stepper picks.
         */
        @JvmStatic
        fun onScrollToward(position: Int, controller: PhotoCarousel, forward: Boolean) {
            val history = controller.history
            val index = if (forward) {
                history.entries.getOrNull(history.cursor + 1)
                    ?: controller.indexProvider?.next(controller.currentDataIndex, controller.visitedIndices)
            } else {
                history.entries.getOrNull(history.cursor - 1)
            } ?: return
            controller.mapPosition(position, index, controller.positionToIndex[position])
        }
    }
}

/** The carousel by the name the control bar gives it. */
typealias SlideLoopAdapter = PhotoCarousel

/** The items the slideshow showed, in order, and where Last/Next stand in that list. */
class PageHistory {
    @JvmField val entries: MutableList<Int> = ArrayList()
    @JvmField var cursor = 0
    @JvmField var current = 0

    val indices: MutableList<Int> get() = entries

    /** Drops the entries after the cursor, as a new branch starts there. */
    fun trimForward() {
        while (entries.size > cursor + 1) entries.removeAt(entries.size - 1)
    }
}
