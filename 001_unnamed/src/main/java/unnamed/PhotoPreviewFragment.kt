/*
 * A preview page in the slide dialog that shows a loading state in place of content. When its
 * photo changes, it refreshes its own page in the host pager.
 */
package unnamed

import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentPreviewLayoutBinding

class PhotoPreviewFragment(item: PhotoItem, position: Int, dialog: SlideDialog) :
    BaseSlideFragment<FragmentPreviewLayoutBinding, PhotoDetailFetcher>(item, position, dialog) {

    override val statusView: MultipleStatusView get() = binding.layoutStatus

    override fun showContent() = showLoading(getString(R.string.photo_loading))

    override fun onPhotoUpdated(updatedItem: PhotoItem) : Boolean {
        // Returns false when the host is not a SlidePreviewFragment, it has no adapter, or the
        // position is outside the adapter's items; otherwise returns true after the refresh.
        val frag = mSlideDialog as? SlidePreviewFragment ?: return false
        val adapter = frag.loopAdapter ?: return false
        if (position !in 0 until adapter.itemCount) return false
        adapter.updateCounts[position] = (adapter.updateCounts[position] ?: 0) + 1
        adapter.notifyItemChanged(position)
        // Only the page the pager currently shows records pending state: its position and a tag
        // built from the item id and "f". The follow-up call is posted so it runs on a later turn
        // of the message loop.
        if (frag.mBinding.viewPager2.currentItem == position) {
            val state = frag.pendingState
            val itemId = adapter.getItemId(position)
            state.position = position
            state.fragmentTag = StringHelper.concat(itemId, "f")
            frag.mBinding.viewPager2.post(
                DeferredCallRunnable(
                    frag,
                    position,
                    adapter
                )
            )
        }
        return true
    }
}
