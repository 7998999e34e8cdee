/*
 * A no-argument callback that calls resumeRequests on the activity's imageRequestManager.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class ResumeRequestsAction(
    val activity: SelectLocalPhotoActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.imageRequestManager.resumeRequests()
    }
}
