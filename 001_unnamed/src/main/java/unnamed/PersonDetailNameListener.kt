package unnamed

import android.view.View
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

/** A click on the person page's name while it has none ([kind] 1): opens the rename dialog. */
class PersonDetailNameListener(private val activity: PersonDetailActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showModifyNameDialog()
    }
}
