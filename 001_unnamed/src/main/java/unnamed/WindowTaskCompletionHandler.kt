package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import kotlinx.coroutines.Job

/**
 * Forgets the local picker's window recognition task once [job] ends, unless a newer task has
 * taken its place meanwhile.
 */
class WindowTaskCompletionHandler(
    private val activity: SelectLocalPhotoActivity,
    private val job: Job,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (activity.pendingWindowJob === job) {
            activity.pendingWindowJob = null
            activity.windowTaskKey = null
        }
    }
}
