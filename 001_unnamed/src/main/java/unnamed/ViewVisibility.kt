package unnamed

import android.view.View

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view and gives its space up. */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view when [show], else hides it and gives its space up. */
fun View.visible(show: Boolean) {
    if (show) visible() else gone()
}
