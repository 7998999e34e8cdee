/*
 * Page-change callback for the slide preview that pauses while the user drags and resumes once
 * scrolling settles; on each selected page it posts a photo switch task, or closes the preview if
 * no photos remain.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2

import com.welririx.trimphotolib.databinding.DialogSlidePreviewLayoutBinding

class SlidePreviewPageChangeCallback(private val dialog: SlidePreviewFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(newState: Int) {
        if (newState == ViewPager2.SCROLL_STATE_DRAGGING) {
            dialog.scrolling = true
            dialog.pause()
        } else if (dialog.scrolling && newState == ViewPager2.SCROLL_STATE_IDLE) {
            dialog.scrolling = false
            dialog.resume()
        }
    }

    override fun onPageSelected(position: Int) {
        if (dialog.photoItems.isEmpty()) {
            dialog.onBackPressed()
            return
        }
        (dialog.mBinding as DialogSlidePreviewLayoutBinding).viewPager2.post(PhotoSwitchTask(dialog, position))
    }
}
