/*
 * Runnable whose mode selects the work: mode 0 completes a pending playback activation on a
 * PlaybackSessionCoordinator, mode 1 raises pendingUpdate and applies it, and any other mode
 * invalidates a PlayerView.
 */
package unnamed

import androidx.media3.ui.PlayerView
import java.util.UUID

internal class TaskRunnable6(val target: Any, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                (target as PlaybackSessionCoordinator).run {
                    val state = stateMachine
                    // Focus is requested before the lock is taken, and the result is only checked
                    // inside it.
                    val focusAcquired = tryAcquireFocus()
                    synchronized(state.lock) {
                        if (!state.activationRequested) return@synchronized
                        val activation = state.pendingActivation ?: return@synchronized
                        // The pending activation is consumed before it is validated, so a rejected
                        // one is dropped rather than retried.
                        state.pendingActivation = null
                        state.activationRequested = false
                        val participant = state.participants[activation.participantId]
                        // The activation is rejected when focus was denied, the participant is
                        // gone, or the participant's generation changed since the activation was
                        // queued.
                        if (!focusAcquired || participant == null || participant.generation != activation.generation) {
                            return@synchronized
                        }
                        // On success, ownerEpoch is bumped, a new focus id is issued, and the
                        // paused and route-transition tickets are cleared. The participant is then
                        // marked active, and a RESUME ticket with reason ownerPreempted is queued.
                        state.ownerEpoch += 1L
                        state.activeFocusId = UUID.randomUUID().toString()
                        state.pausedTicket = null
                        state.routeTransitionTicket = null
                        state.routeTransitionDeferred = false
                        participant.isPlaying = false
                        participant.userWantsPlayback = true
                        participant.mediaContextId = activation.mediaContextId
                        state.activeParticipantId = activation.participantId
                        state.activeGeneration = activation.generation
                        state.enqueueTicket(
                            type = FeedbackType.RESUME,
                            reason = "ownerPreempted",
                            null
                        )
                    }
                    // These calls run outside the lock on every path, including rejections and an
                    // absent activation.
                    releaseFocusIfIdle()
                    notifyState()
                }
            }
            1 -> {
                (target as UpdateTarget).apply {
                    pendingUpdate = true
                    applyUpdate()
                }
            }
            else -> {
                (target as PlayerView).invalidate()
            }
        }
    }
}
