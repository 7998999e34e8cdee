package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoPickerRows
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/** Runs the idle follow-up work for rows that are still the activity's current rows. */
class RowsReadyRunnable(
    private val activity: SelectLocalPhotoActivity,
    private val rows: LocalPhotoPickerRows,
) : Runnable {
    override fun run() {
        if (activity.rows !== rows) return
        activity.prefetchVisibleThumbnails()
        activity.startWindowRecognition()
    }
}
