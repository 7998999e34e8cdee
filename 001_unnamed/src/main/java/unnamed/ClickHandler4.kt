/*
 * Callback whose action depends on kind: 0 cancels the Timer held in target, and any other value
 * opens the backup photo manager route from a PhotoDirViewFragment.
 */
package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import java.util.HashMap
import java.util.Timer

class ClickHandler4(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as Timer).cancel()
        else -> {
            val view = target as PhotoDirViewFragment
            val params = NavFlutterParams(RoutePath.backupPhotoManagerPage.route, HashMap())
            // Back from the page, the folder list loads again.
            val callback = NasAccessCallback(view, 0)
            // Nothing is opened when no navigator is set.
            FlutterNavigator.navigator?.navigate(params, callback)
            Unit
        }
    }
}
