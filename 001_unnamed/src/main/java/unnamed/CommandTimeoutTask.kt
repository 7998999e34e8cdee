/*
 * Handles the expiry of an issued coordinator command: under the state machine's lock it drops the
 * command's ticket and the bookkeeping tied to it, and, only if something was dropped, lets the
 * owner release focus and publish the new state. A timeout that finds its ticket gone, reissued
 * with another sequence, or of feedback type changes nothing. The owner's key map entry for the
 * command is removed in every case.
 */
package unnamed

class CommandTimeoutTask(val owner: PlaybackSessionCoordinator, val command: PlaybackCoordinatorCommand) :
    Runnable {
    override fun run() {
        val stateMachine = owner.stateMachine
        val changed =
            run {
                val commandId = command.id
                val sequence = command.sequence
                synchronized(stateMachine.lock) {
                    val ticket = stateMachine.tickets[commandId] ?: return@run false
                    // A differing sequence means this timeout belongs to an earlier issue of the
                    // command, so the current ticket is left alone.
                    if (ticket.sequence != sequence) return@run false
                    if (ticket.type == FeedbackType.FEEDBACK) {
                        return@run false
                    }
                    stateMachine.tickets.remove(commandId)
                    stateMachine.inFlightResumes.remove(commandId)
                    stateMachine.keepAliveIds.remove(commandId)
                    val interrupted = stateMachine.interruptedTickets.remove(ticket.id)
                    if (interrupted != null) {
                        stateMachine.enqueueTicket(
                            FeedbackType.FEEDBACK,
                            "foregroundRecoveryManualRequiredParticipantTimeout",
                            interrupted,
                        )
                    } else {
                        if (ticket.ticketKind == FocusKind.INTERRUPTION && stateMachine.pausedTicket?.id == ticket.ticketId) {
                            stateMachine.pausedTicket = null
                            stateMachine.pauseDepth = 0
                        }
                        if (ticket.ticketKind == FocusKind.ROUTE_TRANSITION && stateMachine.routeTransitionTicket?.id == ticket.ticketId) {
                            stateMachine.routeTransitionTicket = null
                            stateMachine.routeTransitionDeferred = false
                        }
                        if (ticket.ticketKind == FocusKind.OWNER_PREEMPTION) {
                            stateMachine.pendingActivation = null
                            stateMachine.activationRequested = false
                        }
                    }
                    true
                }
            }
        // Focus release and state notification run after the lock is released.
        if (changed) {
            owner.releaseFocusIfIdle()
            owner.notifyState()
        }
        owner.keyMap.remove(command.id)
    }
}
