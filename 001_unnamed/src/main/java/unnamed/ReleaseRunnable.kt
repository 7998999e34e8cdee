/*
 * Runs an action on its target, chosen by kind. For kind 0 it clears the coordinator's pending
 * release. If the state machine still has pending output, it then ends the interruption and
 * notifies state.
 */
package unnamed

import com.panoramagl.PLActivity

import javax.microedition.khronos.opengles.GL10

class ReleaseRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val e = target as PlaybackSessionCoordinator
                e.pendingRelease = null
                val g = e.stateMachine
                if (g.hasPendingOutput()) {
                    g.onInterruptionEnded(true)
                    e.notifyState()
                }
            }
            else -> {
                val e = target as PLActivity
                val gl: GL10? = e.R
            }
        }
    }
}
