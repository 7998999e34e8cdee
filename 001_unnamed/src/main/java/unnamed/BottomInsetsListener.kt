/*
 * Applies window insets to the picture preview fragment's layout. Left and right insets become
 * root padding, the top bar's height is set from the top inset plus the host's bottomBarHeight,
 * and two spacer views take the navigation bar height.
 */
package unnamed

import kotlin.math.max

class BottomInsetsListener(
    val host: PicturePreviewFragment
) : androidx.core.view.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: android.view.View,
        insets: androidx.core.view.WindowInsetsCompat
    ): androidx.core.view.WindowInsetsCompat {
        val statusBars = insets.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.statusBars()
        )
        val displayCutout = insets.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.displayCutout()
        )
        // Taking the larger of status bar and cutout keeps the bar clear of a notch taller than
        // the status bar, e.g. 24 and 32 give 32.
        val topInset = max(statusBars.top, displayCutout.top)
        val horizontalInsets = insets.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.systemBars()
                or androidx.core.view.WindowInsetsCompat.Type.displayCutout()
        )
        val bottomInsets = insets.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.navigationBars()
        )

        // Only left and right change; the root's current top and bottom padding are passed back as
        // they are.
        host.binding.root.setPadding(
            horizontalInsets.left,
            host.binding.root.paddingTop,
            horizontalInsets.right,
            host.binding.root.paddingBottom
        )

        host.binding.topBar.layoutParams = host.binding.topBar.layoutParams.apply {
            height = topInset.coerceAtLeast(0) + host.bottomBarHeight
        }

        // Both spacers get the same navigation bar bottom inset, and the !! throws if the layout
        // lacks either id.
        host.binding.root.findViewById<android.view.View>(
            com.welririx.trimphotolib.R.id.localBottomInsetSpacer
        )!!.apply {
            layoutParams = layoutParams.apply {
                height = bottomInsets.bottom
            }
        }
        host.binding.root.findViewById<android.view.View>(
            com.welririx.trimphotolib.R.id.actionBottomInsetSpacer
        )!!.apply {
            layoutParams = layoutParams.apply {
                height = bottomInsets.bottom
            }
        }
        return insets
    }
}
