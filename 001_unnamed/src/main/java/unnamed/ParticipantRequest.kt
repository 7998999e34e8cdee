package unnamed

/** A participant's request as the coordinator's tasks take it: the pigeon state with its required fields checked. */
data class ParticipantRequest(
    val participantId: String,
    val generation: Long,
    val engineEpoch: String,
    val isPlaying: Boolean,
    val userWantsPlayback: Boolean,
    val mediaContextId: String?,
)
