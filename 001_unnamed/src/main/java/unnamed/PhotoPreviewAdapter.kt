/*
 * Supplies ViewPager2 pages for the dialog's photos and reads dialog.photos on every call, so the
 * page count and ids follow that list. Each page id packs the position with a hash of the preview
 * id and a kind code. containsItem decodes the position and recomputes the id, so a kept fragment
 * survives only while an item with the same hash and kind is still at that position.
 * createFragment chooses motion, video or image pages with the same tests that choose the kind.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welririx.trimphotolib.bean.PhotoItem

class PhotoPreviewAdapter(
    private val dialog: PhotoPreviewDialog,
    fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = dialog.photos.size

    // Low 32 bits: 30 bits of the preview id hash and 2 bits of the kind; high 32 bits: position
    override fun getItemId(position: Int): Long = itemIdOf(position, dialog.photos[position])

    /**
     * An out-of-range position, for example after the list shrinks, returns false before getItemId
     * could index past the end.
     */
    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32).toInt().let { it >= 0 && it < dialog.photos.size && getItemId(it) == itemId }

    companion object {
        fun itemIdOf(position: Int, item: PhotoItem): Long {
            val stableId = item.preViewId
            // Masking to 30 bits keeps the hash non-negative and leaves room for the 2-bit shift.
            // For example, a hashCode of -1 becomes 0x3fffffff, then 0xfffffffc after shl 2.
            val hash64 = stableId.hashCode().toLong() and 0x3fffffffL
            val kind = when {
                item.isLive() -> PreviewKind.MOTION_PHOTO
                item.isOnlyVideo() -> PreviewKind.VIDEO
                else -> PreviewKind.IMAGE
            }
            val typeCode = kind.ordinal.toLong()
            // The calls evaluate left to right, so the low word is masked to 32 bits before the
            // position is ORed into the high word. For example, position 3 adds 0x300000000.
            return ((hash64 shl 2) or typeCode) and 0xffffffffL or (position.toLong() shl 32)
        }
    }

    override fun createFragment(i: Int): Fragment {
        val item = dialog.photos[i]
        // Throws if the dialog has no view model when a page is created.
        val activeViewModel = dialog.viewModel!!
        val sourceStage = dialog.getDependency().fromWhere
        return when {
            item.isLive() -> MotionPhotoPreviewFragment(
                item,
                i,
                dialog,
                dialog,
                activeViewModel,
                sourceStage,
            )
            item.isOnlyVideo() -> PreviewVideoPageFragment(
                item,
                i,
                dialog,
                dialog,
                activeViewModel,
                sourceStage,
            )
            else -> PreviewDragImageFragment(
                item,
                i,
                dialog,
                dialog,
                activeViewModel,
                sourceStage,
            )
        }
    }
}
