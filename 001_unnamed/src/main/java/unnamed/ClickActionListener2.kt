/*
 * Serves two click targets chosen by index: index 0 uploads the photos picked in a local-photo
 * activity, and any other index dismisses a video view.
 */
package unnamed

import android.view.View

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.lorviro.nativevideo.modules.media.video.views.VideoSkipTrailerView

class ClickActionListener2(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // The target must match the index's type or the cast throws.
                val activity = target as SelectLocalPhotoActivity
                // Nothing launches while no selection is counted.
                if (activity.selectionCounts.count() != 0) {
                    activity.flowLaunch { view ->
                        activity.uploadPics(view)
                    }
                }
            }
            else -> {
                val view2 = target as VideoSkipTrailerView
                view2.dismiss()
            }
        }

    }
}
