/*
 * Chooses a bottom inset, the keyboard's when nonzero, otherwise the navigation bar's, hands it to
 * a PaddingRunnable, and returns the insets unconsumed.
 */
package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class SystemInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val safeInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val iIme = insets.getInsets(WindowInsetsCompat.Type.ime())
        // Prefer the keyboard's bottom inset, fall back to the navigation bar
        val bottomInset = if (iIme.bottom != 0) iIme.bottom else safeInsets.bottom
        // Posting queues the runnable on the view, so it runs after this inset pass, not inside
        // it.
        v.post(PaddingRunnable(v, bottomInset))
        return insets
    }
}
