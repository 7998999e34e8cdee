package unnamed

/** Errors the player reports itself (not from the NAS or the decoder). */
enum class PlayerError(val code: Int, val description: String) {
    ERROR_UNKNOWN(-1, "Unknown error"),
}
