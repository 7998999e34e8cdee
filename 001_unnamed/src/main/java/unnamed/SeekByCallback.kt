package unnamed

/**
 * Seeks the cast device [seconds] (negative: back) from the position it reports, kept within the track; a position
 * or duration that does not parse counts as 0, and a track without a duration is not clamped at its end.
 */
class SeekByCallback(private val manager: MiraCastManager, private val seconds: Int) : CastCommandCallback {
    override fun onSuccess(result: Any?) {
        val info = result as TrimPositionInfo
        val current = runCatching { TimeParser.parseSeconds(info.relTime) }.getOrDefault(0L)
        val total = runCatching { TimeParser.parseSeconds(info.trackDuration) }.getOrDefault(0L)
        var target = (current + seconds).coerceAtLeast(0L)
        if (total > 0) target = target.coerceAtMost(total)
        manager.seekTo(target * 1000L) {}
    }
}
