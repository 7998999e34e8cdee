/*
 * Predicate that matches a pending command entry whose participantId and generation both equal the
 * target request's.
 */
package unnamed

class EntryMatcher(private val target: ParticipantRequest) : Function1<Map.Entry<*, PlaybackCoordinatorCommand>, Boolean> {
    override fun invoke(pendingEntry: Map.Entry<*, PlaybackCoordinatorCommand>): Boolean =
        pendingEntry.value.participantId == target.participantId &&
            pendingEntry.value.generation == target.generation
}
