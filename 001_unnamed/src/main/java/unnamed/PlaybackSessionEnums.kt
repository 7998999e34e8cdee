package unnamed

/** The kind of device that plays the media out. */
enum class PlaybackKind { UNKNOWN, BUILT_IN_SPEAKER, WIRED_HEADSET, BLUETOOTH }

/** The output kind, under the name the route monitor uses. */
typealias OutputDeviceType = PlaybackKind

/** Whether others can hear the output (a speaker) or not (headphones). */
enum class PrivacyLevel { UNKNOWN, PUBLIC, PRIVATE }

/** The output privacy, under the name the route monitor uses. */
typealias OutputPrivacy = PrivacyLevel

/** What opened a ticket: a system interruption (a call, another app's audio), an output route change, or a new owner taking over. */
enum class TicketKind { INTERRUPTION, ROUTE_TRANSITION, OWNER_PREEMPTION }

/** The ticket kind, under the name the route monitor uses. */
typealias InterruptionReason = TicketKind

/** The answer to a participant's request to become the playing one. */
enum class GrantResult { GRANTED_IMMEDIATELY, PREEMPTING_PREVIOUS_OWNER, STALE_GENERATION }

/** The result of asking the system for audio focus. */
enum class FocusResult { GRANTED, FAILED }

/** A command that the coordinator sends to a participant; on the wire as its lower camel case name. */
enum class FeedbackType {
    PAUSE, RESUME, STOP, REBUILD, FEEDBACK;

    fun toWireValue(): String = name.lowercase()
}

/** The state machine's snapshot, under the name it builds it by: the same fields as [PlaybackSessionSnapshot]. */
typealias PlaybackCoordinatorState = PlaybackSessionSnapshot

/** The ticket kind, under the name the command timeout reads it by. */
typealias FocusKind = TicketKind
