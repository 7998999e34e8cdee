package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** When the finished check's progress bar has filled, the scan-status page hands over to the results page. */
class ProgressAnimationListener(
    private val scope: CoroutineScope,
    private val fragment: ScanStatusFragment,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        scope.launch(block = ScanStatusEmitter(fragment))
    }
}
