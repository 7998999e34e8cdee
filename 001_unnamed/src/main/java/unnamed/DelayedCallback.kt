package unnamed

class DelayedCallback(private val task: CastMenuListener) : CastCommandCallback {
    override fun onSuccess(result: Any?) {
        with(result as TrimPositionInfo) {
            // A parse failure gives 0 ms and skips the seek; otherwise playback seeks 10 s before
            // relTime, but not before 0.
            kotlin.runCatching {
                TimeParser.parseSeconds(relTime) * 1000L
            }.getOrDefault(0L).also { time ->
                if (time > 0) task.castManager?.mediaController?.seekTo(maxOf(time - 10 * 1000, 0L), null)
            }
        }
    }

    override fun onFailure(msg: String) {
    }
}
