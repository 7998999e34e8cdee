package unnamed

import android.view.View
import com.welririx.libstyle.R
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

/** The person page's share button: asks how to share, then shares the person's photos that way. */
class ShareListener(private val activity: PersonDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShareTypeDialog(activity, R.style.inputDialog).apply { shareTypeCallback = ActionDispatcher2(activity, 1) }.show()
    }
}
