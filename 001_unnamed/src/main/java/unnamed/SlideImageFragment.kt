/*
 * Slide page for a still photo. It builds a SlideImageView from the page's context and the preview
 * dialog.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.slide.widget.SlideImageView

class SlideImageFragment(
    item: PhotoItem,
    position: Int,
    slideDialog: SlidePreviewFragment
) : SlideMediaPage(item, position, slideDialog) {
    override fun createSlideView(): SlideMediaView =
        SlideImageView(requireContext(), slideDialog)
}
