package unnamed

import android.app.Activity

/** Ends the page once its closing reveal has run, with [transition] as the exit animation (0: none). */
class RevealEndAction(private val activity: Activity, private val transition: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
        activity.overridePendingTransition(transition, transition)
    }
}
