package unnamed

/**
 * Recovery of the playing source after an error: the record holds the URI that a recovery is
 * replaying, so an invalid-link error of that same URI is not handled twice.
 */
class PlaybackRecovery {
    class Record {
        var uri: String? = null
    }

    val record = Record()

    fun isEnabled(): Boolean = true

    companion object {
        @JvmField
        var current: PlaybackRecovery? = null

        @JvmStatic
        fun getInstance(): PlaybackRecovery? = current
    }
}
