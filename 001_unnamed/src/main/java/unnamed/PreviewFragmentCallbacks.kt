/*
 * Binds a photo to the preview page created when the preview first opens. When a page fragment's
 * view is created, the fragment's pending state is checked against the pager's current item and
 * the page's tag. On a match, the photo at that loop position is bound once.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class PreviewFragmentCallbacks(val fragment: SlidePreviewFragment) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            val firstAttachState = fragment.pendingState

            //当前状态
            val fragmentTag = f.tag
            val currentItem = fragment.mBinding.viewPager2.currentItem

            //首次打开预览才需要回调
            val consumedPosition = if (firstAttachState.position != null &&
                firstAttachState.tag != null &&
                currentItem == firstAttachState.position &&
                fragmentTag == firstAttachState.tag
            ) {
                // A position is taken only when both pending fields are set and both the current
                // item and the fragment tag match them.
                firstAttachState.position
            } else {
                null
            }?.also {
                // Clearing both fields makes the match one-shot, so later page views are not bound
                // here.
                firstAttachState.position = null
                firstAttachState.tag = null
            }

            //计算到真实的索引
            val binder = fragment.loopAdapter
            // The pager position is mapped through the loop adapter to an index into its items.
            val realIndex = consumedPosition?.let { binder?.toRealIndex(it) }

            if (realIndex != null && binder != null) {
                val photoItem = binder.items[realIndex]
                // Only a SlideMediaPage is recorded as current and given the photo. Other
                // fragments are left as they are.
                if (f is SlideMediaPage) {
                    fragment.currentFragment = f
                    f.bindPhoto(photoItem)
                }
            }
        }
    }
