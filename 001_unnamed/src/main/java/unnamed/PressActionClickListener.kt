package unnamed

import android.view.View

/** A click that runs [action] (the local picker's back button). */
class PressActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
