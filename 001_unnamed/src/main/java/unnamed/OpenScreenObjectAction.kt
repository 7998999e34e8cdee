/*
 * Starts ScreenObjectActivity in a new task from the fragment's context. requireContext throws if
 * the fragment is not attached.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.module.explore.activity.ScreenObjectActivity

class OpenScreenObjectAction(val fragment: ExploreFragment): Function0<Unit> {
    override fun invoke() {
        fragment.requireContext().let {
            it.startActivity(Intent(it, ScreenObjectActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
