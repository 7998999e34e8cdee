/*
 * Handles a tap on a bottom navigation tab. A tab other than the current pager page switches the
 * pager to that page without animation. Tapping the tab that is already shown scrolls its content
 * back to the top, but only for ordinal 0 and ordinal 2.
 */
package unnamed

import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.main.views.BottomNavBarLayout

class BottomNavSelectListener(val activity: PhotoActivity) :
    Function1<BottomNavBarLayout.Tab, Unit> {
    override fun invoke(tab: BottomNavBarLayout.Tab) {
        if (tab.ordinal == activity.binding.mViewPager.currentItem) {
            if (tab.ordinal == 0) {
                activity.photosFragment?.let { photoContainer ->
                    if (photoContainer.binding.mViewPager.currentItem == 0) {
                        val photosFragment =
                            photoContainer.fragments[0] as PhotosFragment
                        photosFragment.galleryLayout?.scrollToPosition(0)
                        // Scrolls again after the queued work on the view has run, so the list
                        // still ends at the top if another update is pending.
                        photosFragment.galleryLayout?.post { photosFragment.galleryLayout?.scrollToPosition(0) }
                    }
                }
            } else if (tab.ordinal == 2) {
                activity.albumsFragment?.let { albumsFragment ->
                    albumsFragment.fragments.getOrNull(albumsFragment.currentIndex)?.let { fragment ->
                        fragment.binding.rvAlbums.scrollToPosition(0)
                    }
                }
            }
        } else {
            activity.binding.mViewPager.setCurrentItem(tab.ordinal, false)
        }
    }
}
