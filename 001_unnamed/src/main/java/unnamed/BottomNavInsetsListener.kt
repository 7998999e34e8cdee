/*
 * Sets the bottom navigation bar's bottom padding whenever window insets are applied, keeping its
 * base left, top and right padding. If inset type 2 is visible, its bottom is added to the base;
 * otherwise the fallback padding applies when the device reports no menu, back or home key. The
 * insets are returned unchanged.
 */
package unnamed

import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.welririx.trimphotolib.module.main.views.BottomNavBarLayout

class BottomNavInsetsListener(
    private val bottomNavBar: BottomNavBarLayout,
    private val context: Context
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val impl = insets
        val navInsets = impl.getInsets(2)

        val paddingBottom = if (impl.isVisible(2)) {
            bottomNavBar.basePaddingBottom + navInsets.bottom
        } else {
            val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
            if (!(hasMenuKey || hasBackKey || hasHomeKey)) {
                // No hardware navigation keys: use the fallback bottom padding
                bottomNavBar.fallbackPaddingBottom
            } else bottomNavBar.basePaddingBottom
        }

        // Starting from the stored base values rather than the current padding keeps repeated
        // inset passes from adding the inset again.
        bottomNavBar.setPadding(
            bottomNavBar.basePaddingLeft,
            bottomNavBar.basePaddingTop,
            bottomNavBar.basePaddingRight,
            paddingBottom
        )

        return insets
    }
}
