package unnamed

import android.view.View
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/** Ends the local picker's album panel fade-out (kind 0): the panel leaves the screen. */
class AlbumPanelHiddenAction(private val activity: SelectLocalPhotoActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.binding.flAlbumPanel.visibility = View.GONE
    }
}
