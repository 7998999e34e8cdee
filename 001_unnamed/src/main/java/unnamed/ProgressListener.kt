/*
 * Seeks the cast session ten seconds beyond the position reported in a cast position result.
 */
package unnamed

class ProgressListener(
    control: MiraCastManager
) : CastCommandCallback {
    val player: MiraCastManager = control

    fun onLog(msg: String) {

    }

    override fun onSuccess(result: Any?) {
        val castManager = player
        val info = result as TrimPositionInfo

        // A time that fails to parse becomes 0 ms. With a duration of 0 the target can never be
        // below it, so no seek happens.
        val startSeconds = try {
            val startSec = TimeParser.parseSeconds(info.relTime)
            startSec * 1000L
        } catch (e: Throwable) {
            0L
        }

        val endSeconds = try {
            val endSec = TimeParser.parseSeconds(info.trackDuration)
            endSec * 1000L
        } catch (e: Throwable) {
            0L
        }

        // Skip ten seconds ahead when that stays before the end.
        val posMs = startSeconds + 10000
        // A position of 30 s in a 120 s track gives 40000 < 120000, so the session seeks to 40000
        // ms.
        if (posMs < endSeconds) {
            val session = castManager.mediaController
            if (session != null) {
                session.seekTo(posMs, null)
            }
        }
    }
}
