package unnamed

import android.view.View
import com.welririx.trimphotolib.databinding.ActivityBackupAlwaysBinding
import com.welririx.trimphotolib.module.backup.back_always.BackAlwaysOnActivity
import kotlinx.coroutines.delay

/**
 * Coroutine that hides the adjust light tips and then waits three seconds.
 */
private suspend fun hideLightTips(activity: BackAlwaysOnActivity) {
    val binding = (activity.binding as ActivityBackupAlwaysBinding)
    val tvAdjustLightTips = binding.tvAdjustLightTips
    tvAdjustLightTips.visibility = View.GONE
    // The tip is hidden before the suspension, so it stays gone for the whole 3000 ms wait.
    delay(3000L)
}
