package unnamed

import android.view.View
import com.welririx.trimphotolib.module.init.AlbumInitActivity

/** First-run setup's reset: the backup folder goes back to the server's default one. */
class ResetClickListener(private val activity: AlbumInitActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.selectedPath = activity.selectedName
        activity.translateSelectedPath()
        activity.binding.tvReset.visibility = View.GONE
    }
}
