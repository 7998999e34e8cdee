/*
 * Pads a view's bottom so content stays above the on-screen keyboard or, when no keyboard shows,
 * above the navigation bar.
 */
package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class ViewInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // Prefer the keyboard height; fall back to the navigation bar
        val bottomPadding = if(imeInsets.bottom != 0) imeInsets.bottom else navigationBars.bottom
        // The padding is applied later on the view's queue, not during inset dispatch; insets are
        // returned unconsumed.
        v.post(PaddingBottomSetter(v, bottomPadding))
        return insets
    }
}
