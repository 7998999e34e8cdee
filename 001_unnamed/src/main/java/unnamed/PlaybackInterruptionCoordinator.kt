/*
 * Tracks which participant owns playback and coordinates pausing and resuming it around system
 * interruptions and output route changes. A participant in the participants map becomes active
 * when its generation and engine epoch match, and every change of ownership bumps ownerEpoch.
 * Tickets capture that epoch, so stale tickets can be recognised later. Interruption and route
 * events create Ticket records and emit PAUSE, RESUME or FEEDBACK commands through enqueueTicket.
 * enqueueTicket files each command in the pending map and side maps, then hands it to
 * ticketListener. Callbacks fire at most once per ticket when its conditions hold, and several
 * entry points take lock while calling the unsynchronized helpers.
 */
package unnamed

import java.util.UUID

class PlaybackInterruptionCoordinator {

    /**
     * A participant's generation and engineEpoch must equal the values passed to
     * activateParticipant. isPlaying and userWantsPlayback decide whether an interruption creates
     * a ticket and whether foreground recovery is allowed.
     */
    data class Participant(
        val id: String,
        val generation: Long,
        val engineEpoch: String?,
        val supportsForegroundRecovery: Boolean,
        val foregroundRecoveryProtocolVersion: Long,
        val supportsBackgroundPlayback: Boolean,
        var isPlaying: Boolean = false,
        var userWantsPlayback: Boolean = false,
        var mediaContextId: String? = null,
    )

    /** What the output route monitor reports to: the coordinator that owns this state machine. */
    class RouteCallback(val coordinator: PlaybackSessionCoordinator)

    data class PendingActivation(
        val participantId: String,
        val generation: Long,
        val mediaContextId: String?,
    )

    /**
     * Captures the participant, generation, ownerEpoch and mediaContextId at creation, which
     * isTicketCurrent and completeTicket compare against live state. The progress flags record
     * pause acknowledgement, output stability, activation and interruption end. The
     * EvaluationRequested flags keep each callback from firing twice for the same ticket.
     */
    data class Ticket(
        val id: String,
        val kind: TicketKind,
        val participantId: String,
        val generation: Long,
        val ownerEpoch: Long,
        val mediaContextId: String?,
        val interruptionOutput: PlaybackOutputSnapshot,
        var pauseAcknowledged: Boolean = false,
        var waitingForeground: Boolean = false,
        var didEnterBackgroundAfterCreation: Boolean,
        var outputBecameStable: Boolean = false,
        var routeActivationSucceeded: Boolean = false,
        var interruptionEnded: Boolean = false,
        var interruptionShouldResume: Boolean = false,
        var interruptionResumeEvaluationRequested: Boolean = false,
        var foregroundRecoveryEvaluationRequested: Boolean = false,
        var routeRecoveryEvaluationRequested: Boolean = false,
    )

    /**
     * One record per RESUME command, keyed by command id in inFlightResumes.
     * supersededByInterruption is set when an interruption begins while the resume is still
     * outstanding under the same ownerEpoch.
     */
    data class InFlightResume(
        val commandId: String,
        val participantId: String,
        val generation: Long,
        val ownerEpoch: Long,
        var supersededByInterruption: Boolean = false,
    )

    /**
     * Held by the synchronized entry points; the helpers they call read and write the same fields
     * without taking it again.
     */
    val lock = Any()

    /**
     * Incremented once per enqueued command and used as the command's sequence, so sequences
     * increase across all participants.
     */
    var generationCounter = 0L
    var activeParticipantId: String? = null
    var activeGeneration: Long? = null
    var activeFocusId: String? = null
    /**
     * Bumped on every new ownership and on clearActiveParticipant. Tickets and in-flight resumes
     * carrying an older value stop matching, so they are treated as stale.
     */
    var ownerEpoch = 0L
    /**
     * Copied into a new ticket's didEnterBackgroundAfterCreation and read again by
     * canRecoverTicket.
     */
    var inBackground = false

    val participants = linkedMapOf<String, Participant>()
    /**
     * Pending commands keyed by command id. pruneStaleEntries trims inFlightResumes, keepAliveIds
     * and interruptedTickets to these keys.
     */
    val tickets = linkedMapOf<String, PlaybackCoordinatorCommand>()
    val recentTickets = mutableListOf<PlaybackCoordinatorCommand>()
    val inFlightResumes = linkedMapOf<String, InFlightResume>()
    val keepAliveIds = linkedSetOf<String>()
    val interruptedTickets = linkedMapOf<String, Ticket>()

    /**
     * Nesting count of interruptions. Only the step from 0 to 1 may create a ticket, and only the
     * step back to 0 acts on the end.
     */
    var pauseDepth = 0
    /**
     * While set, route transitions can neither start nor complete, and no route activation or
     * recovery callback fires.
     */
    var pausedTicket: Ticket? = null
    var routeTransitionTicket: Ticket? = null
    /**
     * Set when an interruption begins during a route transition. It blocks activation and
     * completion of that transition until onInterruptionEnded clears it.
     */
    var routeTransitionDeferred = false
    var routeRecoveryTicket: Ticket? = null
    var pendingActivation: PendingActivation? = null
    var activationRequested = false

    var ticketListener: ((PlaybackCoordinatorCommand) -> Unit)? = null
    var stateCallback: (() -> Unit)? = null
    var foregroundCallback: (() -> Unit)? = null
    var routeRecoveryCallback: (() -> Unit)? = null
    var routeActivationCallback: (() -> Unit)? = null

    /**
     * Returns false when the participant is unknown or its generation or engineEpoch differ.
     * Activating the same participant and generation again while a focus id is held keeps all
     * tickets. Any other activation starts new ownership.
     */
    fun activateParticipant(
        generation: Long,
        participantId: String,
        engineEpoch: String?,
        mediaContextId: String?,
    ): Boolean {
        val participant = participants[participantId] ?: return false
        if (participant.generation != generation || participant.engineEpoch != engineEpoch) return false

        val wasActive =
            activeParticipantId == participantId &&
                activeGeneration == generation &&
                activeFocusId != null

        // New ownership bumps the epoch and drops pause and route state. For example, with
        // ownerEpoch 4, activating another participant sets it to 5, so tickets stamped 4 now fail
        // isTicketCurrent.
        if (!wasActive) {
            ownerEpoch += 1
            activeFocusId = UUID.randomUUID().toString()
            pausedTicket = null
            pauseDepth = 0
            routeTransitionTicket = null
            routeTransitionDeferred = false
        }

        participant.isPlaying = true
        participant.userWantsPlayback = true
        participant.mediaContextId = mediaContextId
        activeParticipantId = participantId
        activeGeneration = generation

        return true
    }

    /** A participant asked for playback: it now wants to play, whether or not it gets ownership at once. */
    fun onAcquireRequested(participantId: String) {
        participants[participantId]?.userWantsPlayback = true
    }

    /**
     * Bumping the epoch here invalidates outstanding tickets and resumes without removing them.
     * pausedTicket and routeTransitionTicket stay set.
     */
    fun clearActiveParticipant() {
        activeParticipantId = null
        activeGeneration = null
        activeFocusId = null
        ownerEpoch += 1
    }

    /**
     * Takes no action when there is no paused ticket. A stale ticket discards its participant
     * whatever the result. For a current ticket, a refused grant clears the pause and emits
     * FEEDBACK. A grant clears the pause and emits RESUME, with the ticket also filed in
     * interruptedTickets under the new command id.
     */
    fun onForegroundActivationResult(focusResult: FocusResult) {
        synchronized(lock) {
            // Acts only once foreground recovery or an interruption resume has been requested for
            // the paused ticket; any other result arrives unasked and is ignored.
            val ticket = pausedTicket
            if (ticket != null && (ticket.foregroundRecoveryEvaluationRequested || ticket.interruptionResumeEvaluationRequested)) {
                if (focusResult != FocusResult.GRANTED) {
                    if (!isTicketCurrent(ticket)) {
                        discardParticipant(ticket.participantId)
                    } else {
                        pausedTicket = null
                        pauseDepth = 0
                        enqueueTicket(FeedbackType.FEEDBACK, "foregroundRecoveryManualRequiredActivationFailed", ticket)
                    }
                } else if (!isTicketCurrent(ticket)) {
                    discardParticipant(ticket.participantId)
                } else {
                    pausedTicket = null
                    pauseDepth = 0
                    enqueueTicket(FeedbackType.RESUME, "foregroundReactivation", ticket, ticket)
                }
            }
        }
    }

    /**
     * Does nothing unless an active participant and generation exist. The command is attributed to
     * the active participant rather than the ticket's participant.
     */
    fun enqueueTicket(
        type: FeedbackType,
        reason: String,
        ticket: Ticket?,
        ticketToInterrupt: Ticket? = null,
        keepAlive: Boolean = false,
    ) {
        val participantId = activeParticipantId ?: return
        val generation = activeGeneration ?: return

        // `sequence` on a command is this global counter; `generation` is the participant's own
        // generation.
        generationCounter += 1
        val command =
            PlaybackCoordinatorCommand(
                id = UUID.randomUUID().toString(),
                sequence = generationCounter,
                type = type,
                reason = reason,
                participantId = participantId,
                generation = generation,
                engineEpoch = participants[participantId]?.engineEpoch,
                ticketId = ticket?.id,
                ticketKind = ticket?.kind,
            )
        tickets[command.id] = command

        // A RESUME is stamped with the current ownerEpoch, so findPendingResume and
        // onInterruptionBegan only count it while ownership is unchanged.
        if (type == FeedbackType.RESUME) {
            inFlightResumes[command.id] =
                InFlightResume(
                    commandId = command.id,
                    participantId = participantId,
                    generation = generation,
                    ownerEpoch = ownerEpoch,
                )
        }

        if (keepAlive) keepAliveIds.add(command.id)
        if (ticketToInterrupt != null) interruptedTickets[command.id] = ticketToInterrupt

        recentTickets += command
        // Keep the history bounded by dropping commands that are no longer pending.
        if (recentTickets.size > 256) {
            recentTickets.removeAll { command -> command.id !in tickets }
        }

        // The listener runs synchronously, under lock when the caller holds it.
        ticketListener?.invoke(command)
    }

    /**
     * Does nothing unless the ticket matches the active participant, generation and epoch and its
     * pause was acknowledged. A route transition ticket also waits while an interruption or paused
     * ticket exists.
     */
    fun completeTicket(
        ticket: Ticket,
        reason: String,
    ) {
        val current =
            activeParticipantId == ticket.participantId &&
                activeGeneration == ticket.generation &&
                ownerEpoch == ticket.ownerEpoch &&
                ticket.pauseAcknowledged
        if (!current) return

        if (ticket.kind == TicketKind.ROUTE_TRANSITION &&
            (pauseDepth != 0 || pausedTicket != null)
        ) {
            return
        }

        // Completing a ticket clears only its own slot. An interruption ticket resets the pause
        // state, and any other kind resets the route transition state.
        if (ticket.kind == TicketKind.INTERRUPTION) {
            pausedTicket = null
            pauseDepth = 0
        } else {
            routeTransitionTicket = null
            routeTransitionDeferred = false
        }
        enqueueTicket(FeedbackType.RESUME, reason, ticket)
    }

    /**
     * Completes the route transition only when no interruption is pending, it is not deferred, the
     * pause was acknowledged, the output settled and activation succeeded.
     */
    fun checkRouteTransition() {
        val ticket = routeTransitionTicket ?: return
        if (pauseDepth == 0 && pausedTicket == null && !routeTransitionDeferred && ticket.pauseAcknowledged && ticket.outputBecameStable && ticket.routeActivationSucceeded) {
            completeTicket(ticket, "routeTransition")
        }
    }

    fun isInterrupted(): Boolean =
        synchronized(lock) {
            pauseDepth > 0
        }

    /**
     * A nested interruption only increments the depth. The first interruption defers an ongoing
     * route transition instead of creating a ticket. Otherwise it drops any route recovery ticket
     * and pauses a participant that is playing or has a resume in flight.
     */
    fun onInterruptionBegan(outputSnapshot: PlaybackOutputSnapshot) {
        synchronized(lock) {
            val depth = pauseDepth
            if (depth > 0) {
                pauseDepth = depth + 1
            } else {
                pauseDepth = 1
                if (routeTransitionTicket != null) {
                    routeTransitionDeferred = true
                } else {
                    routeRecoveryTicket = null
                    val participant = findPendingResume()
                    // With depth 0 and a participant that is neither playing nor resuming, the
                    // depth becomes 1 but no ticket or PAUSE is created.
                    if (participant != null) {
                        // Resumes still in flight for this participant are overtaken by the interruption.
                        val superseded =
                            inFlightResumes.values.filter {
                                it.participantId == participant.id &&
                                    it.generation == participant.generation &&
                                    it.ownerEpoch == ownerEpoch
                            }
                        for (resume in superseded) {
                            resume.supersededByInterruption = true
                            interruptedTickets.remove(resume.commandId)
                        }
                        val ticket = newTicket(TicketKind.INTERRUPTION, participant, outputSnapshot)
                        pausedTicket = ticket
                        // keepAlive is true only when at least one in-flight resume was
                        // superseded. Those resumes were also removed from interruptedTickets just
                        // above.
                        enqueueTicket(FeedbackType.PAUSE, "systemInterruption", ticket, keepAlive = superseded.isNotEmpty())
                    }
                }
            }
        }
    }

    /**
     * Ignored while the depth is 0. For example, after two began events the depth is 2: the first
     * end only lowers it to 1, and the second reaches 0 and acts.
     */
    fun onInterruptionEnded(shouldResume: Boolean) {
        synchronized(lock) {
            val depth = pauseDepth
            if (depth > 0) {
                pauseDepth = depth - 1
                if (pauseDepth == 0) {
                    val ticket = pausedTicket
                    if (ticket == null) {
                        // Without a paused ticket, shouldResume retries route activation,
                        // resetting its flags so the callback can fire again, or else route
                        // recovery. Without shouldResume, the route transition is abandoned.
                        if (shouldResume) {
                            routeTransitionDeferred = false
                            val routeTicket = routeTransitionTicket
                            if (routeTicket != null) {
                                routeTicket.routeActivationSucceeded = false
                                routeTicket.routeRecoveryEvaluationRequested = false
                                tryRouteActivation()
                            } else {
                                val recoveryTicket = routeRecoveryTicket
                                if (recoveryTicket != null) {
                                    recoveryTicket.routeRecoveryEvaluationRequested = false
                                    tryRouteRecovery()
                                }
                            }
                        } else {
                            routeTransitionTicket = null
                            routeTransitionDeferred = false
                        }
                    } else {
                        // The interruption result is stored on the paused ticket and evaluated by
                        // tryInvokeForeground.
                        ticket.interruptionEnded = true
                        ticket.interruptionShouldResume = shouldResume
                        tryInvokeForeground()
                    }
                }
            }
        }
    }

    /**
     * Removes every pending command linked to the participant: commands of its current tickets,
     * commands recorded as interrupting its tickets, its in-flight resumes, and any command naming
     * it. It then clears the ticket slots it holds.
     */
    fun discardParticipant(participantId: String) {
        val ticketIds =
            buildSet {
                pausedTicket?.takeIf { it.participantId == participantId }?.id?.let { add(it) }
                routeTransitionTicket?.takeIf { it.participantId == participantId }?.id?.let { add(it) }
                routeRecoveryTicket?.takeIf { it.participantId == participantId }?.id?.let { add(it) }
            }
        if (ticketIds.isNotEmpty()) {
            tickets.entries.removeAll { it.value.ticketId in ticketIds }
        }

        val interruptedCommandIds = interruptedTickets.filterValues { it.participantId == participantId }.keys.toList()
        for (commandId in interruptedCommandIds) {
            interruptedTickets.remove(commandId)
            tickets.remove(commandId)
        }

        val resumeCommandIds = inFlightResumes.values.filter { it.participantId == participantId }.map { it.commandId }
        for (commandId in resumeCommandIds.toList()) {
            inFlightResumes.remove(commandId)
            interruptedTickets.remove(commandId)
            tickets.remove(commandId)
        }
        tickets.entries.removeAll { it.value.participantId == participantId }

        if (pausedTicket?.participantId == participantId) {
            pausedTicket = null
            pauseDepth = 0
        }
        if (routeTransitionTicket?.participantId == participantId) {
            routeTransitionTicket = null
            routeTransitionDeferred = false
        }
        if (routeRecoveryTicket?.participantId == participantId) {
            routeRecoveryTicket = null
        }
        // Runs last so side entries whose command was removed above are dropped too.
        pruneStaleEntries()
    }

    /**
     * Stricter than the check in completeTicket. A focus id must be held and the participant's
     * media context must still equal the ticket's.
     */
    fun isTicketCurrent(ticket: Ticket): Boolean =
        activeParticipantId == ticket.participantId &&
            activeGeneration == ticket.generation &&
            ownerEpoch == ticket.ownerEpoch &&
            activeFocusId != null &&
            participants[ticket.participantId]?.mediaContextId == ticket.mediaContextId

    /**
     * Recovery needs a current, acknowledged ticket that was made while in the background, with
     * the app now in the foreground. The participant must support protocol 1 or later and want
     * playback without playing. Either the interruption is still active or the ticket is waiting
     * for the foreground, and no foreground evaluation may have started.
     */
    fun canRecoverTicket(ticket: Ticket): Boolean {
        val participant = participants[ticket.participantId] ?: return false
        if (!isTicketCurrent(ticket)) return false
        if (!ticket.pauseAcknowledged) return false

        return ticket.didEnterBackgroundAfterCreation &&
            !inBackground &&
            participant.supportsForegroundRecovery &&
            participant.foregroundRecoveryProtocolVersion >= 1 &&
            participant.userWantsPlayback &&
            !participant.isPlaying &&
            (!ticket.interruptionResumeEvaluationRequested || ticket.waitingForeground) &&
            !ticket.foregroundRecoveryEvaluationRequested &&
            (pauseDepth > 0 || ticket.waitingForeground)
    }

    /**
     * Returns the active participant when its generation matches and it wants playback, provided
     * it is playing or has a RESUME in flight under the current epoch. Otherwise it returns null.
     */
    fun findPendingResume(): Participant? {
        val participantId = activeParticipantId ?: return null
        val generation = activeGeneration ?: return null
        val epoch = ownerEpoch
        val hasInFlight =
            inFlightResumes.values.any {
                it.participantId == participantId &&
                    it.generation == generation &&
                    it.ownerEpoch == epoch
            }
        val participant = participants[participantId] ?: return null
        if (participant.generation != generation) return null
        if (!participant.userWantsPlayback) return null
        if (participant.isPlaying || hasInFlight) return participant
        return null
    }

    /**
     * Unlike findPendingResume, this does not require playback to be running or resuming.
     */
    fun findActiveParticipant(): Participant? {
        val participantId = activeParticipantId ?: return null
        val generation = activeGeneration ?: return null
        val participant = participants[participantId] ?: return null
        if (participant.generation != generation) return null
        if (!participant.userWantsPlayback) return null
        return participant
    }

    /**
     * Stamps the current ownerEpoch and background state. Later changes to either leave existing
     * tickets unchanged.
     */
    fun newTicket(
        kind: TicketKind,
        participant: Participant,
        outputSnapshot: PlaybackOutputSnapshot,
    ): Ticket =
        Ticket(
            id = UUID.randomUUID().toString(),
            kind = kind,
            participantId = participant.id,
            generation = participant.generation,
            ownerEpoch = ownerEpoch,
            mediaContextId = participant.mediaContextId,
            interruptionOutput = outputSnapshot,
            didEnterBackgroundAfterCreation = inBackground,
        )

    /**
     * Keeps the side maps from holding entries whose command is no longer pending in tickets.
     */
    fun pruneStaleEntries() {
        inFlightResumes.keys.retainAll(tickets.keys)
        keepAliveIds.retainAll(tickets.keys)
        interruptedTickets.keys.retainAll(tickets.keys)
    }

    /**
     * Starts only when no interruption, paused ticket or route transition exists and the active
     * participant wants playback. An acknowledged route recovery ticket is promoted and keeps its
     * flags. Otherwise a new ticket is made, with a PAUSE only if the participant was playing.
     */
    fun beginRouteTransition() {
        synchronized(lock) {
            if (pauseDepth == 0 && pausedTicket == null && routeTransitionTicket == null) {
                val participant = findActiveParticipant()
                if (participant != null) {
                    val recoveryTicket = routeRecoveryTicket
                    if (recoveryTicket != null && recoveryTicket.pauseAcknowledged) {
                        routeRecoveryTicket = null
                        routeTransitionTicket = recoveryTicket
                    } else {
                        routeRecoveryTicket = null
                        val ticket = newTicket(TicketKind.ROUTE_TRANSITION, participant, PlaybackOutputSnapshot.DEFAULT)
                        val wasPlaying = participant.isPlaying
                        // A participant that is not playing needs no pause acknowledgement.
                        ticket.pauseAcknowledged = !wasPlaying
                        routeTransitionTicket = ticket
                        if (wasPlaying) {
                            enqueueTicket(FeedbackType.PAUSE, "outputDisconnected", ticket)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads all fields under lock so the returned state is consistent.
     */
    fun snapshot(): PlaybackCoordinatorState =
        synchronized(lock) {
            PlaybackCoordinatorState(
                generationCounter,
                activeParticipantId,
                activeGeneration,
                activeFocusId,
                pausedTicket?.id,
                routeTransitionTicket?.id,
            )
        }

    /**
     * Keeps the paused ticket only when it will wait for the foreground. Otherwise it is dropped,
     * which stops it from blocking route transitions.
     */
    fun updatePausedTicket(ticket: Ticket) {
        val participant = participants[ticket.participantId]
        ticket.waitingForeground =
            ticket.pauseAcknowledged &&
                ticket.didEnterBackgroundAfterCreation &&
                participant != null &&
                participant.supportsForegroundRecovery &&
                participant.foregroundRecoveryProtocolVersion >= 1
        pausedTicket = if (ticket.waitingForeground) ticket else null
    }

    /**
     * Waits until the interruption has ended and the pause was acknowledged. Without a resume
     * request, the ticket is handed to updatePausedTicket. With one, the callback fires once, and
     * the flag it sets lets onForegroundActivationResult act.
     */
    fun tryInvokeForeground() {
        val ticket = pausedTicket ?: return
        if (!ticket.interruptionEnded || !ticket.pauseAcknowledged) return
        if (!ticket.interruptionShouldResume) {
            updatePausedTicket(ticket)
            return
        }
        if (ticket.interruptionResumeEvaluationRequested) return
        ticket.interruptionResumeEvaluationRequested = true
        foregroundCallback?.invoke()
    }

    /**
     * Fires the recovery callback once per ticket when no interruption is pending, the pause was
     * acknowledged, the output settled and ownership is unchanged.
     */
    fun tryRouteRecovery() {
        val ticket = routeRecoveryTicket ?: return
        if (pauseDepth == 0 &&
            pausedTicket == null &&
            ticket.pauseAcknowledged &&
            ticket.outputBecameStable &&
            activeParticipantId == ticket.participantId &&
            activeGeneration == ticket.generation &&
            ownerEpoch == ticket.ownerEpoch &&
            !ticket.routeRecoveryEvaluationRequested
        ) {
            ticket.routeRecoveryEvaluationRequested = true
            routeRecoveryCallback?.invoke()
        }
    }

    /**
     * Shares routeRecoveryEvaluationRequested as its once-only guard. This is why
     * onInterruptionEnded clears that flag before retrying activation.
     */
    fun tryRouteActivation() {
        val ticket = routeTransitionTicket ?: return
        if (pauseDepth == 0 &&
            pausedTicket == null &&
            !routeTransitionDeferred &&
            ticket.pauseAcknowledged &&
            ticket.outputBecameStable &&
            activeParticipantId == ticket.participantId &&
            activeGeneration == ticket.generation &&
            ownerEpoch == ticket.ownerEpoch &&
            !ticket.routeRecoveryEvaluationRequested
        ) {
            ticket.routeRecoveryEvaluationRequested = true
            routeActivationCallback?.invoke()
        }
    }
}
