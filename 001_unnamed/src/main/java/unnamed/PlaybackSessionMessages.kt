package unnamed

/** The answer to requestActivation: the result ("granted", "rejected", ...), the lease id and the generation. */
data class MessageTriple(
    val first: String? = null,
    val second: String? = null,
    val third: Long? = null,
)

/** A participant's report that the user stopped playback. */
data class MessageSeptet(
    val participantId: String? = null,
    val generation: Long? = null,
    val engineEpoch: String? = null,
    val isPlaying: Boolean? = null,
    val userWantsPlayback: Boolean? = null,
    val sessionActive: Boolean? = null,
    val sequence: Long? = null,
)

/** The coordinator's state as acknowledgeCommand returns it. */
data class MessageWrapper(
    val eventSequence: Long? = null,
    val acknowledgedEventSequence: Long? = null,
    val ownerParticipantId: String? = null,
    val ownerGeneration: Long? = null,
    val activeLeaseId: String? = null,
    val pendingInterruptionTicketId: String? = null,
    val pendingRouteTransitionTicketId: String? = null,
) {
    companion object {
        /** Reads the fields in the order the codecs write them. */
        fun fromList(list: List<Any?>): MessageWrapper {
            fun long(v: Any?): Long? = if (v is Int) v.toLong() else v as Long?
            return MessageWrapper(
                long(list[0]),
                long(list[1]),
                list[2] as String?,
                long(list[3]),
                list[4] as String?,
                list[5] as String?,
                list[6] as String?,
            )
        }
    }
}

/** The participant state, under the name the session API takes it by. */
typealias PlaybackParticipantState = PlaybackParticipantStateMessage

/** The capabilities, under the name the session API returns them by. */
typealias PlaybackSessionCapabilities = PlaybackSessionCapabilitiesMessage

/** The state acknowledgeCommand returns, under the name the session API declares. */
typealias CommandAckResult = MessageWrapper

/** A participant's command acknowledgement, under the name the session API's synchronize takes. */
typealias PlaybackSyncMessage = PlaybackCommandAckMessage

/** The host API under the name the plugin sets it up by. */
typealias PlaybackSessionHostApi = PlaybackSessionApi

/** An error the coordinator reports to the Flutter side. */
data class CommandReplyMessage(
    val eventSequence: Long? = null,
    val domain: String? = null,
    val category: String? = null,
    val code: String? = null,
    val message: String? = null,
    val failureCode: Long? = null,
    val recoveryAction: String? = null,
    val rejectReason: String? = null,
)

/** The error report under the name the bridge builds it by. */
typealias ErrorReportMessage = CommandReplyMessage
