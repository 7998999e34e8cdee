package unnamed

import android.view.View
import com.welririx.trimphotolib.module.init.AlbumInitActivity

/** First-run setup's storage row: opens the pool picker, whose choice becomes the selected pool. */
class SelectStorageClickListener(private val activity: AlbumInitActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = AlbumInitSelectStorageDialog(activity, com.welririx.libstyle.R.style.dialog)
        dialog.poolInfo = activity.selectedPool
        dialog.pools = activity.pathList
        dialog.listener = AlbumInitActivity.PoolSelectedCallback(activity)
        dialog.show()
    }
}
