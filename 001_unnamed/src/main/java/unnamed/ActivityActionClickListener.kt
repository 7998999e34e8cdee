/*
 * Handles a click in one of two ways chosen by kind: 0 closes the activity hosting the target
 * fragment, and any other value opens a Flutter dialog from the gallery activity.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity

class ActivityActionClickListener(
    private val target: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Nothing happens when the fragment is not attached to an activity.
            0 -> (target as Fragment).activity?.let {
                it.finish()
            }

            else -> (target as SelectPhotoFromGalleryActivity).run {
                // The dialog height is 90% of the screen height, so a screen height of 2000 gives
                // 1800.0.
                val navigationParams = NavFlutterParams(
                    PageRoutes.backupPathSelectedPage.path,
                    hashMapOf("dialogHeight" to ScreenUtil.screenHeight() * 0.9f)
                )
                val navigationListener =
                    GalleryPathHandler(target)
                FlutterEngineHolder.navigator?.pushToFlutterDialog(navigationParams, navigationListener)
            }
        }
    }
}
