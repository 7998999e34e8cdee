/*
 * Applies one participant's playback report to the coordinator's state machine, after
 * requireRunning. An unknown participant, or one with a newer generation, is registered first. If
 * the coordinator holds a session entry and the report says playing, the participant is activated.
 * The stored record is then updated under the lock, which may discard the participant or advance
 * route recovery. The task may release focus and ends by notifying state.
 */
package unnamed

class StateUpdateTask(
    private val coordinator: PlaybackSessionCoordinator,
    private val request: ParticipantRequest
) : Function0<Unit> {
    override fun invoke() {
        coordinator.requireRunning()
        val stateMachine = coordinator.stateMachine
        // A participant not known yet, or a newer generation of one, is registered by its first state.
        synchronized(stateMachine.lock) {
            val known = stateMachine.participants[request.participantId]
            // A stored generation that is equal or newer keeps the existing record. For example,
            // with stored generation 3, a report of 2 or 3 is kept as it is, while a report of 4
            // replaces it with a fresh record.
            if (known == null || known.generation < request.generation) {
                stateMachine.participants[request.participantId] = PlaybackInterruptionCoordinator.Participant(
                    request.participantId, request.generation, request.engineEpoch, false, 0L, false,
                    mediaContextId = request.mediaContextId,
                )
            }
        }
        // This is checked outside the lock. The result is reused at the end to decide whether
        // focus may be released.
        val hasEntry = coordinator.hasSessionEntry(request.generation, request.participantId, request.engineEpoch)
        if (hasEntry && request.isPlaying) {
            val id = request.participantId
            val generation = request.generation
            val engineEpoch = request.engineEpoch
            val mediaContextId = request.mediaContextId
            synchronized(stateMachine.lock) {
                stateMachine.activateParticipant(generation, id, engineEpoch, mediaContextId)
            }
        }
        val entryRemoved = synchronized(stateMachine.lock) {
            val participant = stateMachine.participants[request.participantId]
            // Updates apply only when both the generation and the engine epoch match the stored
            // record. Any other report leaves the record untouched and yields false.
            if (participant != null && participant.generation == request.generation && participant.engineEpoch == request.engineEpoch) {
                val mediaContextId = participant.mediaContextId
                if (mediaContextId != null) {
                    val mediaContextId2 = request.mediaContextId
                    // A stored context and a different non-null reported context cause the
                    // participant and its matching tickets to be discarded.
                    if (mediaContextId2 != null && mediaContextId != mediaContextId2) {
                        stateMachine.discardParticipant(request.participantId)
                        stateMachine.tickets.entries.removeAll(EntryMatcher(request))
                        stateMachine.pruneStaleEntries()
                    }
                }
                participant.isPlaying = request.isPlaying
                participant.userWantsPlayback = request.userWantsPlayback
                participant.mediaContextId = request.mediaContextId
                // Only a report that is neither playing nor wanted, for the active participant and
                // generation, clears the active slot and yields true.
                if (!request.isPlaying && !request.userWantsPlayback && stateMachine.activeParticipantId == request.participantId && stateMachine.activeGeneration == request.generation) {
                    stateMachine.discardParticipant(request.participantId)
                    stateMachine.clearActiveParticipant()
                    return@synchronized true
                }
                val routeRecoveryTicket = stateMachine.routeRecoveryTicket
                if (routeRecoveryTicket != null && routeRecoveryTicket.participantId == request.participantId && routeRecoveryTicket.generation == request.generation && routeRecoveryTicket.ownerEpoch == stateMachine.ownerEpoch) {
                    // For example, isPlaying false with userWantsPlayback true sets this to true.
                    // Every other combination sets it to false.
                    routeRecoveryTicket.pauseAcknowledged =
                        !request.isPlaying && request.userWantsPlayback
                    stateMachine.tryRouteRecovery()
                }
                return@synchronized false
            }
            return@synchronized false
        }
        // Focus is released only when the active participant was cleared and no session entry
        // existed at the earlier check.
        if (entryRemoved && !hasEntry) {
            coordinator.releaseFocusIfIdle()
        }
        coordinator.notifyState()
    }
}
