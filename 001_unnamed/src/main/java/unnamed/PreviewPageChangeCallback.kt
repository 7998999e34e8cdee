/*
 * Reacts to preview pager events: a selection is deferred through a posted runnable, and the start
 * of a drag cancels pending work on the current fragment's handler.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.welririx.trimphotolib.databinding.LayoutPhotoPreviewBinding

class PreviewPageChangeCallback(val host: PhotoPreviewDialog) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // With no photos, signals that data is loaded instead of posting.
        if (host.photos.isEmpty()) {
            host.onDataLoaded()
            return
        }

        (host.mBinding as LayoutPhotoPreviewBinding).viewPager2.post(PreviewPageSelectedRunnable(host, position, this))
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            host.currentFragment?.mainHandler?.removeCallbacksAndMessages(null)
        }
    }
}
