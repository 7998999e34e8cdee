/*
 * Bridges a platform-channel playback session API to a PlaybackSessionCoordinator. Inbound calls
 * validate their arguments, convert them into coordinator tasks and run each through
 * runOnCoordinatorThread, and some read the task's result back. Outbound traffic (coordinator
 * commands, rejection reports, shadow diagnostics) is wrapped in runnables and posted to handler.
 * Both coordinator and handler are public fields set from outside. A missing coordinator turns
 * calls into coordinator_unavailable errors, a missing handler drops outbound messages, and bad
 * arguments surface as PlatformChannelError with code invalid_arguments.
 */
package unnamed

import android.os.Handler

class SessionCommandBridge : PlaybackSessionApi {

    /**
     * Read on every call rather than cached, so assigning or clearing it takes effect for the next
     * call.
     */
    @JvmField
    var coordinator: PlaybackSessionCoordinator? = null

    /**
     * Receives every outbound message as a posted runnable; while null those posts are skipped,
     * but the coordinator work still runs.
     */
    @JvmField
    var handler: Handler? = null

    @JvmField
    var callbacks: SessionDiagnosticApi? = null

    /**
     * Returns a fixed capability set without touching the coordinator, so it succeeds even before
     * coordinator is assigned.
     */
    override fun initialize(): PlaybackSessionCapabilities {
        return PlaybackSessionCapabilities(
            operatingMode = "coordinated",
            coordinatesPlaybackOwnership = true,
            managesSystemInterruptions = true,
            managesSessionActivation = true,
            managesOutputRoutes = true,
            emitsCoordinatorCommands = true,
            supportsForegroundInterruptionRecovery = true
        )
    }

    /**
     * The coordinator is fetched before the state is converted, so a missing coordinator is
     * reported ahead of a missing participantId, generation or engineEpoch.
     */
    override fun registerParticipant(state: PlaybackParticipantState) {
        val coord = getCoordinator()
        coord.runOnCoordinatorThread(StateUpdateTask(coord, toSessionState(state)))
    }

    /**
     * This method and the next two reject an empty participantId, and the check runs before the
     * coordinator lookup.
     */
    override fun unregisterParticipant(eventSequence: Long, participantId: String, engineEpoch: String) {
        if (participantId.isEmpty()) {
            throw PlatformChannelError("invalid_arguments", "participantId is required", null)
        }
        val coord = getCoordinator()
        coord.runOnCoordinatorThread(
            DelayedCleanupTask(coord, participantId, eventSequence, engineEpoch)
        )
    }

    /**
     * Maps the coordinator's GrantResult to a status string with lease id and generation; for
     * example, PREEMPTING_PREVIOUS_OWNER for a request of generation 5 gives
     * preemptingPreviousOwner, null, 5.
     */
    override fun requestActivation(state: PlaybackParticipantState): MessageTriple {
        val coord = getCoordinator()
        val sessionState = toSessionState(state)
        return try {
            when (coord.runOnCoordinatorThread(AcquireTask(coord, sessionState)) as GrantResult) {
                GrantResult.GRANTED_IMMEDIATELY -> {
                    val snapshot = coord.runOnCoordinatorThread(GetSnapshotTask(coord)) as PlaybackSessionSnapshot
                    MessageTriple("granted", snapshot.activeLeaseId, snapshot.ownerGeneration)
                }
                GrantResult.PREEMPTING_PREVIOUS_OWNER -> MessageTriple("preemptingPreviousOwner", null, sessionState.generation)
                GrantResult.STALE_GENERATION -> MessageTriple("staleGeneration", null, null)
            }
        } catch (e: ErrorCodeException) {
            // Only audio_focus_denied becomes a normal rejected result; any other
            // ErrorCodeException, including one from the snapshot read, is rethrown as
            // PlatformChannelError with the same code and message.
            when (e.errorCode) {
                "audio_focus_denied" -> MessageTriple("rejected", null, null)
                else -> throw PlatformChannelError(e.errorCode, e.message, null)
            }
        }
    }

    override fun reportParticipantState(eventSequence: Long, participantId: String, engineEpoch: String) {
        if (participantId.isEmpty()) {
            throw PlatformChannelError("invalid_arguments", "participantId is required", null)
        }
        val coord = getCoordinator()
        coord.runOnCoordinatorThread(
            ScheduledJobCleanup(coord, participantId, eventSequence, engineEpoch)
        )
    }

    override fun reportRemoteUserPaused(eventSequence: Long, participantId: String, engineEpoch: String) {
        if (participantId.isEmpty()) {
            throw PlatformChannelError("invalid_arguments", "participantId is required", null)
        }
        val coord = getCoordinator()
        coord.runOnCoordinatorThread(
            RemoveEntryTask(coord, participantId, eventSequence, engineEpoch)
        )
    }

    /**
     * Unlike toSessionState, only participantId and generation are required here; engineEpoch
     * passes through as given, missing flags default to false and a missing sequence to 0.
     */
    override fun reportUserStopped(descriptor: MessageSeptet) {
        val coord = getCoordinator()
        coord.runOnCoordinatorThread(
            RegisterParticipantTask(
                coord,
                ParticipantDescriptor(
                    participantId = requireField(descriptor.participantId, "participantId"),
                    generation = requireField(descriptor.generation, "generation").toLong(),
                    engineEpoch = descriptor.engineEpoch,
                    isPlaying = descriptor.isPlaying ?: false,
                    userWantsPlayback = descriptor.userWantsPlayback ?: false,
                    sessionActive = descriptor.sessionActive ?: false,
                    sequence = descriptor.sequence ?: 0L
                )
            )
        )
    }

    override fun synchronize(ack: PlaybackSyncMessage) {
        // Checks run in this order: eventSequence, then coordinator, then commandId. A call
        // missing both eventSequence and coordinator therefore reports invalid_arguments.
        val seq = requireField(ack.eventSequence, "eventSequence").toLong()
        val accepted = ack.accepted ?: false
        val coord = getCoordinator()
        val commandId = requireField(ack.commandId, "commandId")
        coord.runOnCoordinatorThread(
            AcknowledgeCommandTask(coord, commandId, seq, ack.engineEpoch, accepted, ack.isPlaying ?: false, ack.errorCode)
        )
        // The acknowledgement task runs whether or not the command was accepted. A rejection also
        // posts an error report whose rejectReason falls back to command_rejected when errorCode
        // is null.
        if (!accepted) {
            val msg = ErrorReportMessage(
                eventSequence = seq,
                domain = "error",
                category = "recoveryFailure",
                code = "commandAcknowledgementRejected",
                message = null,
                recoveryAction = null,
                failureCode = null,
                rejectReason = ack.errorCode ?: "command_rejected"
            )
            handler?.post(CallbackRunnable(this, msg))
        }
    }

    /**
     * Returns the latest event sequence with owner, lease and ticket ids from a snapshot, and
     * posts any commands that FilteredListSupplier returns for eventSequence to handler for
     * dispatch.
     */
    override fun acknowledgeCommand(eventSequence: Long): MessageWrapper {
        val coord = getCoordinator()
        val snapshot = coord.runOnCoordinatorThread(GetSnapshotTask(coord)) as PlaybackSessionSnapshot
        val commands = coord.runOnCoordinatorThread(
            FilteredListSupplier(coord, eventSequence)
        ) as List<PlaybackCoordinatorCommand>
        if (commands.isNotEmpty()) {
            handler?.post(DispatchQueuedRunnable(commands, this))
        }
        // Everything before the oldest returned command counts as acknowledged: commands at 7 and
        // 9 with latest 12 give 6, and no commands give 12.
        val minSeq = commands.minOfOrNull { it.sequence }
        val nextSeq = if (minSeq != null) minSeq - 1L else snapshot.latestEventSequence
        return MessageWrapper(
            eventSequence = snapshot.latestEventSequence,
            acknowledgedEventSequence = nextSeq,
            ownerParticipantId = snapshot.ownerParticipantId,
            ownerGeneration = snapshot.ownerGeneration,
            activeLeaseId = snapshot.activeLeaseId,
            pendingInterruptionTicketId = snapshot.pendingResumeTicketId,
            pendingRouteTransitionTicketId = snapshot.pendingRouteTransitionTicketId
        )
    }

    /**
     * Every API call except initialize goes through here, so a null coordinator fails each of them
     * with coordinator_unavailable.
     */
    fun getCoordinator(): PlaybackSessionCoordinator {
        return coordinator
            ?: throw PlatformChannelError(
                code = "coordinator_unavailable",
                message = "playback session coordinator is unavailable",
                data = null
            )
    }

    fun publishEvent(coordinatorCommand: PlaybackCoordinatorCommand) {
        // The single ticketId goes to resumeTicketId for INTERRUPTION and to
        // routeTransitionTicketId for ROUTE_TRANSITION; any other kind leaves both null.
        val message = PlaybackCoordinatorCommandMessage(
            commandId = coordinatorCommand.id,
            eventSequence = coordinatorCommand.sequence,
            type = coordinatorCommand.type.toWireValue(),
            reason = coordinatorCommand.reason,
            participantId = coordinatorCommand.participantId,
            generation = coordinatorCommand.generation,
            engineEpoch = coordinatorCommand.engineEpoch,
            resumeTicketId = coordinatorCommand.ticketId.takeIf { coordinatorCommand.ticketKind == TicketKind.INTERRUPTION },
            routeTransitionTicketId = coordinatorCommand.ticketId.takeIf { coordinatorCommand.ticketKind == TicketKind.ROUTE_TRANSITION }
        )
        handler?.post(CoordinatorCommandSender(this, message))
    }

    /**
     * A command that a participant's own session already covers (the coordinator sends it nowhere) goes to the Dart
     * side as a diagnostic; nothing is posted when handler is null.
     */
    fun sendShadowDiagnostic(command: PlaybackCoordinatorCommand) {
        // The command's wire type becomes the diagnostic code and its reason the message, with its
        // sequence copied as the event sequence.
        val request = DiagnosticRequest(
            eventSequence = command.sequence,
            domain = "diagnostic",
            category = "shadowCommand",
            code = command.type.toWireValue(),
            message = command.reason,
            failureCode = null,
            recoveryAction = null,
            rejectReason = null
        )
        handler?.post(CallbackRunnable(this, request))
    }

    companion object {

        @JvmField
        var instance: SessionCommandBridge? = null

        @JvmField
        val lock = Any()

        /**
         * participantId, generation and engineEpoch must be non-null, though an empty
         * participantId passes; flags default to false and mediaContextId is passed through.
         */
        fun toSessionState(pn: PlaybackParticipantState): ParticipantRequest {
            return ParticipantRequest(
                participantId = requireField(pn.participantId, "participantId"),
                generation = requireField(pn.generation, "generation").toLong(),
                engineEpoch = requireField(pn.engineEpoch, "engineEpoch"),
                isPlaying = pn.isPlaying ?: false,
                userWantsPlayback = pn.userWantsPlayback ?: false,
                mediaContextId = pn.mediaContextId
            )
        }

        /**
         * Returns value unchanged when present; null throws invalid_arguments with a message such
         * as "generation is required".
         */
        fun <T : Any> requireField(value: T?, name: String): T {
            if (value == null) {
                throw PlatformChannelError("invalid_arguments", "$name is required", null)
            }
            return value
        }
    }
}
