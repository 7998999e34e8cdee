package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import java.util.HashMap
import javax.swing.Timer

class ClickHandler4(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    /**
     * kind 0 releases the timer; any other kind opens the backup photo manager page from the
     * fragment.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> TimerUtils.release(target as Timer)
        else -> {
            val view = target as PhotoDirViewFragment
            val params = NavFlutterParams(FlutterPage.backupPhotoManagerPage.route, HashMap())
            val callback = PhotoDirViewCallback(view, 0)
            FlutterRouter.navigator?.navigate(params, callback)
            Unit
        }
    }
}
