/*
 * Value record of one coordinator feedback command; the engine epoch and ticket fields may be
 * null.
 */
package unnamed

data class PlaybackCoordinatorCommand(
    val id: String,
    val sequence: Long,
    val type: FeedbackType,
    val reason: String,
    val participantId: String,
    val generation: Long,
    val engineEpoch: String?,
    val ticketId: String?,
    val ticketKind: TicketKind?,
)
