package unnamed

/**
 * The buffer an ExoPlayer built by [ExoPlayerFactory] keeps: durations in ms, and a byte target (zero or less keeps
 * ExoPlayer's own, computed from the tracks).
 */
data class BufferConfig(
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
    val targetBufferBytes: Int = 0,
) {
    companion object {
        private const val MIN_BUFFER_MS = 15_000
        private const val MAX_BUFFER_MS = 50_000
        private const val PLAYBACK_MS = 2_500
        private const val AFTER_REBUFFER_MS = 5_000

        /** Room for [MAX_BUFFER_MS] of a stream of [bitrateKbps], between 16 and 128 MB. */
        fun forBitrate(bitrateKbps: Long): BufferConfig {
            val bytes = (bitrateKbps * 125 * (MAX_BUFFER_MS / 1000)).coerceIn(16L shl 20, 128L shl 20)
            return BufferConfig(MIN_BUFFER_MS, MAX_BUFFER_MS, PLAYBACK_MS, AFTER_REBUFFER_MS, bytes.toInt())
        }

        /**
         * From [bitrateKbps] when it is known, else from the frame size (about 3 bits a pixel for each kbps, e.g.
         * 1920x1080 gives 6220 kbps), else from the duration alone.
         */
        fun forResolution(bitrateKbps: Long, durationMs: Long, width: Int, height: Int): BufferConfig {
            val kbps = if (bitrateKbps > 0) bitrateKbps else width.toLong() * height * 3 / 1000
            return if (kbps > 0) forBitrate(kbps) else forPlaybackDuration(durationMs)
        }

        /** A clip shorter than the usual buffer keeps only its own length ahead; ExoPlayer sizes the bytes. */
        fun forPlaybackDuration(durationMs: Long): BufferConfig {
            val maxMs = durationMs.coerceIn(MIN_BUFFER_MS.toLong(), MAX_BUFFER_MS.toLong()).toInt()
            return BufferConfig(MIN_BUFFER_MS, maxMs, PLAYBACK_MS, AFTER_REBUFFER_MS)
        }
    }
}
