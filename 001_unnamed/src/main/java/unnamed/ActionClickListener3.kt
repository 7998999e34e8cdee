/*
 * Dispatches a click by action, treating from as the matching host: 0 opens the album-init storage
 * dialog, 1 asks a date album fragment for its add-photo dialog, and any other value launches the
 * backup manager page for a result.
 */
package unnamed

import android.view.View
import com.welririx.libstyle.R
import com.welririx.trimphotolib.module.init.AlbumInitActivity

class ActionClickListener3(
    val from: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // For action 0, from must be an AlbumInitActivity, or this cast throws
                // ClassCastException.
                val activity = from as AlbumInitActivity
                val selectedPool =
                    activity.selectedPool
                val pathList =
                    activity.pathList
                val dialog = AlbumInitSelectStorageDialog(
                    activity,
                    R.style.inputDialog
                )

                // The dialog gets the activity's current pool, its path list and a selection
                // callback before show() is called.
                dialog.poolInfo = selectedPool

                dialog.pools = pathList

                dialog.listener = AlbumInitActivity.PoolSelectedCallback(activity)

                dialog.show()
            }
            1 -> {
                val fragment = from as DateAlbumDetailFragment
                fragment.showAddPhotoDialog()
            }
            else -> {
                val controller = from as PhotoBackupHost
                PhotoBackupHost.launchForResult(
                    RoutePath.backupPhotoManagerPage,
                    LaunchOnResultCallback(controller)
                )
            }
        }
    }

}
