/*
 * When showDialog is set, launches ReleaseSpaceLaunchBlock on the activity with the pending
 * continuation and returns. Otherwise it resumes that continuation with true, but only if it is
 * still active.
 */
package unnamed

import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import kotlin.coroutines.resume

class ReleaseSpaceLaunchAction(
  private val showDialog: Boolean,
  private val activity: ReleaseSpaceActivity, private val continuation: PendingContinuation<Boolean>
) : () -> Unit {
  override fun invoke() {
    val showDialog = showDialog
    val continuation = continuation
    if (showDialog) {
      activity.flowLaunch(block = ReleaseSpaceLaunchBlock(activity, continuation, null))
      return
    }
    if (continuation.isActive) continuation.resume(true)
  }
}
