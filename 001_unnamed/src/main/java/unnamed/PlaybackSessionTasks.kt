package unnamed

/** What the Dart side reports of a participant whose user stopped playback (reportUserStopped). */
data class ParticipantDescriptor(
    val participantId: String,
    val generation: Long,
    val engineEpoch: String?,
    val isPlaying: Boolean,
    val userWantsPlayback: Boolean,
    val sessionActive: Boolean,
    val sequence: Long,
)

/**
 * Records a participant's reported state. Only the same generation (and engine, when one is given) counts. A user
 * who no longer wants playback drops the participant's pending tickets and, without an active session, its place
 * as the active owner.
 */
class RegisterParticipantTask(
    private val coordinator: PlaybackSessionCoordinator,
    private val descriptor: ParticipantDescriptor,
) : () -> Unit {
    override fun invoke() {
        coordinator.requireRunning()
        val stateMachine = coordinator.stateMachine
        synchronized(stateMachine.lock) {
            val participant = stateMachine.participants[descriptor.participantId] ?: return@synchronized
            if (participant.generation != descriptor.generation) return@synchronized
            if (descriptor.engineEpoch != null && participant.engineEpoch != descriptor.engineEpoch) return@synchronized
            participant.isPlaying = descriptor.isPlaying
            participant.userWantsPlayback = descriptor.userWantsPlayback
            if (!descriptor.userWantsPlayback) {
                stateMachine.discardParticipant(descriptor.participantId)
                if (!descriptor.sessionActive && stateMachine.activeParticipantId == descriptor.participantId &&
                    stateMachine.activeGeneration == descriptor.generation
                ) {
                    stateMachine.clearActiveParticipant()
                }
            }
        }
        coordinator.releaseFocusIfIdle()
        coordinator.notifyState()
    }
}

/**
 * The Dart side's answer to a command (synchronize). The command stops waiting: its timeout is cancelled. An
 * accepted pause marks its ticket's pause acknowledged, which lets that ticket's resume go ahead; a rejected
 * command expires as one that timed out. Answers to another sequence or engine change nothing.
 */
class AcknowledgeCommandTask(
    private val coordinator: PlaybackSessionCoordinator,
    private val commandId: String,
    private val sequence: Long,
    private val engineEpoch: String?,
    private val accepted: Boolean,
    private val isPlaying: Boolean,
    @Suppress("unused") private val errorCode: String?,
) : () -> Unit {
    override fun invoke() {
        coordinator.requireRunning()
        val stateMachine = coordinator.stateMachine
        val command = synchronized(stateMachine.lock) {
            stateMachine.tickets[commandId]?.takeIf {
                it.sequence == sequence && (engineEpoch == null || it.engineEpoch == engineEpoch)
            }
        } ?: return
        coordinator.keyMap.remove(commandId)?.let { coordinator.workerHandler.removeCallbacks(it) }
        if (!accepted) {
            CommandTimeoutTask(coordinator, command).run()
            return
        }
        synchronized(stateMachine.lock) {
            stateMachine.tickets.remove(commandId)
            stateMachine.keepAliveIds.remove(commandId)
            stateMachine.participants[command.participantId]
                ?.takeIf { it.generation == command.generation }
                ?.isPlaying = isPlaying
            if (command.type == FeedbackType.PAUSE) {
                when (command.ticketKind) {
                    TicketKind.INTERRUPTION -> stateMachine.pausedTicket?.takeIf { it.id == command.ticketId }?.let {
                        it.pauseAcknowledged = true
                        stateMachine.tryInvokeForeground()
                    }
                    TicketKind.ROUTE_TRANSITION -> stateMachine.routeTransitionTicket?.takeIf { it.id == command.ticketId }?.let {
                        it.pauseAcknowledged = true
                        stateMachine.checkRouteTransition()
                    }
                    else -> Unit
                }
            } else {
                stateMachine.inFlightResumes.remove(commandId)
                stateMachine.interruptedTickets.remove(commandId)
            }
        }
        coordinator.releaseFocusIfIdle()
        coordinator.notifyState()
    }
}

/** Sends the commands the Dart side has not seen yet (acknowledgeCommand) again, oldest first. */
class DispatchQueuedRunnable(
    private val commands: List<PlaybackCoordinatorCommand>,
    private val bridge: SessionCommandBridge,
) : Runnable {
    override fun run() {
        commands.sortedBy { it.sequence }.forEach(bridge::publishEvent)
    }
}

/** The coordinator's state after each change goes to the Dart side, on the bridge's handler. */
class SessionBridgeCallback(private val bridge: SessionCommandBridge) : (PlaybackSessionSnapshot) -> Unit {
    override fun invoke(snapshot: PlaybackSessionSnapshot) {
        val state = MessageWrapper(
            eventSequence = snapshot.latestEventSequence,
            acknowledgedEventSequence = snapshot.latestEventSequence,
            ownerParticipantId = snapshot.ownerParticipantId,
            ownerGeneration = snapshot.ownerGeneration,
            activeLeaseId = snapshot.activeLeaseId,
            pendingInterruptionTicketId = snapshot.pendingResumeTicketId,
            pendingRouteTransitionTicketId = snapshot.pendingRouteTransitionTicketId,
        )
        bridge.handler?.post { bridge.callbacks?.sendSessionState(state) {} }
    }
}
