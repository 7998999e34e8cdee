package unnamed

/** One timed event of a video playback, collected to rate the network afterwards. */
sealed class MetricEntry {
    abstract val timestamp: Long

    data class PlayRequested(override val timestamp: Long) : MetricEntry()
    data class FirstFrameRendered(override val timestamp: Long) : MetricEntry()
    data class BufferingStarted(override val timestamp: Long) : MetricEntry()
    data class BufferingEnded(override val timestamp: Long) : MetricEntry()
    data class Completed(override val timestamp: Long) : MetricEntry()
    data class Failed(override val timestamp: Long) : MetricEntry()
    data class Stopped(override val timestamp: Long) : MetricEntry()
}
