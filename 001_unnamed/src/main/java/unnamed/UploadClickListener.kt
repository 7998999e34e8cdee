package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/**
 * The upload button ([kind] 0): on the local photo picker it uploads the chosen photos; on a page's
 * empty view it opens that picker.
 */
class UploadClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity is SelectLocalPhotoActivity) {
            activity.onUploadClick()
        } else {
            activity.startActivity(Intent(activity, SelectLocalPhotoActivity::class.java))
        }
    }
}
