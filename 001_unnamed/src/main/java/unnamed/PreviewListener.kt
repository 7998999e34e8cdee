package unnamed

import android.view.View

/** Taps on a preview page's content, which the dialog turns into showing or hiding its controls. */
interface PreviewListener {
    fun onRootClick(view: View)

    fun onPageViewClicked(view: View, position: Int) = onRootClick(view)
}
