package unnamed

/** The log that [LoggingActionCallback] writes the outcome of each control action to. */
object ActionLog {
    val logger = TaggedLogger("ActionCallback")
}
