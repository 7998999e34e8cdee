package unnamed

import android.view.View

/** A click listener that does nothing; setting it makes a view clickable so that it shows its pressed state. */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
