/*
 * Handles a photo tab layout choice for its fragment. The mode is saved under a user-scoped key.
 * Day, Month and Year grouping select pager page 0 and launch the show-tab emitter. Any other mode
 * selects page 1 and launches the hide-tab emitter. The mode is then passed to every tab fragment.
 */
package unnamed

import com.welririx.trimphotolib.databinding.FragmentPhotoContainerBinding

import kotlinx.coroutines.launch

class PhotoTabSelectedListener(
    private val owner: PhotoContainerFragment,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        p1 as Int
        val mode = p2 as Int
        val skipTabSwitch = p3 as Boolean
        p4 as Boolean
        // With the skip flag set, nothing is saved and the pager is not touched.
        if (skipTabSwitch) return Unit
        AlbumPrefs.getInstance().save(mode, UserSession.instance.scopedKey("pic_tab_layout"))
        val d1 = owner
        val groupMode = mode
        if (groupMode == PhotoGroupMode.Day.ordinal || groupMode == PhotoGroupMode.Month.ordinal || groupMode == PhotoGroupMode.Year.ordinal) {
            (d1.binding as FragmentPhotoContainerBinding).mViewPager.setCurrentItem(0)
            d1.launch { PhotoContainerFragment.ShowTabEmitter(d1)() }
        } else {
            (d1.binding as FragmentPhotoContainerBinding).mViewPager.setCurrentItem(1)
            d1.launch { PhotoContainerFragment.HideTabEmitter(d1)() }
        }
        for (fragment in d1.tabFragments) {
            fragment.invoke(mode)
        }
        return Unit
    }
}
