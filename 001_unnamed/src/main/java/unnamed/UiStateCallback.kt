package unnamed

import android.app.Activity

/** Hands a page to the view-model binder that asks for its context ([kind] 0: the page itself). */
class UiStateCallback(private val activity: Activity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = activity
}
