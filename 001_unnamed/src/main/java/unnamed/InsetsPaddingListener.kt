/*
 * Sizes the release-space overview fragment's chrome from window insets. The top bar takes the top
 * inset of mask 129 as its top padding and adds it to its height, and the navigation bar spacer
 * gets the bottom inset of mask 2 as its height. The same object also acts as a predicate that
 * matches only values equal to the held owner.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.databinding.FragmentReleaseSpaceOverviewBinding

class InsetsPaddingListener(
    private val owner: Any
) : androidx.core.view.OnApplyWindowInsetsListener, java.util.function.Predicate<Any?> {
    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        // The owner must be a ReleaseSpaceOverviewFragment on this path, or the cast throws; test
        // works with any owner.
        val fragment = owner as ReleaseSpaceOverviewFragment
        val topInsets =
            insets.getInsets(129)
        val topBar =
            (fragment.binding as FragmentReleaseSpaceOverviewBinding).topBar
        val layoutParams =
            (fragment.binding as FragmentReleaseSpaceOverviewBinding).topBar.layoutParams
        // 顶栏高度 = 顶部内边距 + 56dp
        layoutParams.height = topInsets.top + (56 * fragment.resources.displayMetrics.density).toInt()
        // Reassigning layoutParams applies the new height. For example, a top inset of 80 px at
        // density 2.75 gives 80 + 154 = 234 px.
        topBar.layoutParams = layoutParams
        (fragment.binding as FragmentReleaseSpaceOverviewBinding).topBar.setPadding(
            (fragment.binding as FragmentReleaseSpaceOverviewBinding).topBar.paddingLeft,
            topInsets.top,
            (fragment.binding as FragmentReleaseSpaceOverviewBinding).topBar.paddingRight,
            0
        )
        val navInsets =
            insets.getInsets(2)

        val spacer =
            (fragment.binding as FragmentReleaseSpaceOverviewBinding).navigationBarSpacer
        val layoutParams2 =
            (fragment.binding as FragmentReleaseSpaceOverviewBinding).navigationBarSpacer.layoutParams
        layoutParams2.height = navInsets.bottom
        spacer.layoutParams = layoutParams2
        // The insets are returned unchanged, so nothing is consumed here.
        return insets
    }

    override fun test(top: Any?): Boolean {
        val expected = owner
        val candidate = top
        return candidate == expected
    }
}
