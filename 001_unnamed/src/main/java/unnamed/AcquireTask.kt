/*
 * Decides whether a participant may become the active playback owner, and applies that decision to
 * the shared state machine. The request is first checked against the participant table under the
 * state machine's lock. A participant that already has a session entry is activated at once.
 * Otherwise a second locked pass chooses an immediate grant, the preemption of a playing owner
 * through a queued PAUSE ticket, or stale. Only the immediate grant then asks for audio focus and
 * activates. Every successful outcome ends with session.notifyState().
 */
package unnamed

/**
 * Invoked as a plain function; it keeps no state beyond the session and request, so each call
 * re-reads the shared state.
 */
class AcquireTask(
    val session: PlaybackSessionCoordinator,
    val request: ParticipantRequest,
) : () -> GrantResult {

    override fun invoke(): GrantResult {
        session.requireRunning()
        // An empty id is rejected with invalid_participant; a blank id such as spaces passes this
        // check.
        if (request.participantId.isEmpty()) {
            throw ErrorCodeException("invalid_participant", "participantId is required")
        }
        // A request is current only if the table holds its id with the same generation and engine
        // epoch; e.g. a request with generation 3 against a stored generation 4 raises
        // stale_generation.
        val isCurrent = synchronized(session.stateMachine.lock) {
            val entry = session.stateMachine.participants[request.participantId]
            entry != null && entry.generation == request.generation && entry.engineEpoch == request.engineEpoch
        }
        if (!isCurrent) {
            throw ErrorCodeException("stale_generation", "participant is stale")
        }
        // Runs after the lock above has been released.
        val existingEntry = session.hasSessionEntry(
            request.generation, request.participantId, request.engineEpoch,
        )
        if (existingEntry) {
            synchronized(session.stateMachine.lock) {
                session.stateMachine.activateParticipant(
                    request.generation,
                    request.participantId,
                    request.engineEpoch,
                    request.mediaContextId,
                )
            }
            session.notifyState()
            return GrantResult.GRANTED_IMMEDIATELY
        }
        val stateMachine = session.stateMachine
        // The currency check is repeated here because the lock was released after the first check.
        val grant = synchronized(stateMachine.lock) {
            val entry = stateMachine.participants[request.participantId]
            if (entry != null && entry.generation == request.generation && entry.engineEpoch == request.engineEpoch) {
                stateMachine.onAcquireRequested(request.participantId)
                val ownerGeneration = stateMachine.activeGeneration
                // The requester counts as owner when the active id and active generation match;
                // the engine epoch is not compared in this branch.
                if (stateMachine.activeParticipantId == request.participantId && ownerGeneration != null && ownerGeneration == request.generation) {
                    // Already the owner: drop entries tied to a media context that has since changed.
                    val current = stateMachine.participants[request.participantId]
                    if (current != null && current.generation == request.generation) {
                        val previousContextId = current.mediaContextId
                        // Entries are removed only when both context ids are known and differ; a
                        // null on either side keeps them.
                        if (previousContextId != null && request.mediaContextId != null && previousContextId != request.mediaContextId) {
                            stateMachine.tickets.entries.removeAll(EntryMatcher(request))
                        }
                    }
                    GrantResult.GRANTED_IMMEDIATELY
                } else if (stateMachine.pendingActivation == null) {
                    // Only an active (focus-holding), playing owner has to be paused before handing over.
                    val ownerId = stateMachine.activeParticipantId
                    val owner = if (ownerId != null && ownerGeneration != null) {
                        val candidate = stateMachine.participants[ownerId]
                        // An owner whose entry is missing, whose generation has moved on, that
                        // holds no focus id or that is not playing needs no pause, so the request
                        // is granted at once.
                        if (candidate == null || candidate.generation != ownerGeneration || stateMachine.activeFocusId == null || !candidate.isPlaying) {
                            null
                        } else {
                            candidate
                        }
                    } else {
                        null
                    }
                    if (owner != null) {
                        // The requester is parked rather than activated, and the owner gets an
                        // OWNER_PREEMPTION ticket queued as PAUSE with reason ownerPreempted.
                        stateMachine.pendingActivation = PlaybackInterruptionCoordinator.PendingActivation(
                            participantId = request.participantId,
                            generation = request.generation,
                            mediaContextId = request.mediaContextId,
                        )
                        stateMachine.activationRequested = false
                        val transition = stateMachine.newTicket(
                            TicketKind.OWNER_PREEMPTION,
                            owner,
                            PlaybackOutputSnapshot.DEFAULT,
                        )
                        stateMachine.enqueueTicket(FeedbackType.PAUSE, "ownerPreempted", transition)
                        GrantResult.PREEMPTING_PREVIOUS_OWNER
                    } else {
                        GrantResult.GRANTED_IMMEDIATELY
                    }
                } else {
                    // A handover is already underway; this request takes its place.
                    stateMachine.pendingActivation = PlaybackInterruptionCoordinator.PendingActivation(
                        participantId = request.participantId,
                        generation = request.generation,
                        mediaContextId = request.mediaContextId,
                    )
                    // The earlier pending request is overwritten; no ticket is queued and
                    // activationRequested is left as it is.
                    GrantResult.PREEMPTING_PREVIOUS_OWNER
                }
            } else {
                GrantResult.STALE_GENERATION
            }
        }
        // STALE_GENERATION is turned into an exception once the lock is released, so it never
        // reaches the caller as a return value.
        when (grant) {
            GrantResult.STALE_GENERATION -> {
                throw ErrorCodeException("stale_generation", "participant is stale")
            }

            // Preemption neither requests focus nor activates here; it only publishes the new
            // pending state.
            GrantResult.PREEMPTING_PREVIOUS_OWNER -> session.notifyState()
            GrantResult.GRANTED_IMMEDIATELY -> {
                // Captured before focus is requested, so the value seen on entry decides whether
                // cancelPendingTask runs afterwards.
                val hadPending = session.pendingSc != null
                if (!session.tryAcquireFocus()) {
                    throw ErrorCodeException("audio_focus_denied", "audio focus denied")
                }
                val winner = synchronized(session.stateMachine.lock) {
                    session.stateMachine.activateParticipant(
                        request.generation,
                        request.participantId,
                        request.engineEpoch,
                        request.mediaContextId,
                    )
                }
                // Activation can fail if the participant changed after the second lock was
                // released; focus is then released if idle, and stale_generation is raised.
                if (!winner) {
                    session.releaseFocusIfIdle()
                    throw ErrorCodeException("stale_generation", "participant is stale")
                }
                if (hadPending) session.cancelPendingTask()
                session.notifyState()
            }

        }
        // Only GRANTED_IMMEDIATELY or PREEMPTING_PREVIOUS_OWNER gets here.
        return grant
    }
}
