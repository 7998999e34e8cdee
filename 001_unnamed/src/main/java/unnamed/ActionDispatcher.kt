/*
 * Wraps a target object and an action number into a one-argument function whose behaviour is
 * chosen by that number: 0 wraps a file, 1 opens the photo list from a map screen, and any other
 * value switches albums on a photo picker.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.welririx.trimphotolib.module.map.PhotoMapListActivity
import java.io.File

class ActionDispatcher(
    val target: Any?,
    val actionId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (actionId) {
            0 -> FileItem((target as File).absoluteFile)
            1 -> {
                val activity = target as PhotoInMapActivity
                val intent = Intent(activity, PhotoMapListActivity::class.java)
                // Hand the currently visible map area to the list screen
                intent.putExtra("data", activity.tencentMap?.projection?.visibleRegion?.latLngBounds)
                activity.startActivity(intent)
                Unit
            }
            else -> {
                val activity = target as SelectLocalPhotoActivity
                val albumInfo = p1 as AlbumInfo
                activity.hideAlbumPanel()
                // Reloads only when the chosen album differs, so picking the current album just
                // closes the panel.
                if (activity.currentAlbumPath != albumInfo.path) {
                    activity.currentAlbumPath = albumInfo.path
                    activity.loadCurrentAlbum()
                }
                Unit
            }
        }
}
