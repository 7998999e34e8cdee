package unnamed

import java.io.IOException
import kotlin.math.min

/**
 * A source which strictly enforces that exactly `limit` bytes are returned before exhausting
 * the source.
 */
class FixedLengthSource(
    delegate: sZ1,
    private val limit: Long,
    private val enforceLimit: Boolean
) : tj0(delegate) {

    /**
     * Running total across calls, compared against limit.
     */
    private var bytesRead = 0L

    override fun read(sink: aw, byteCount: Long): Long {
        var toRead = byteCount
        // Already past the limit: read nothing, so the check below throws.
        if (bytesRead > limit) {
            toRead = 0
        } else if (enforceLimit) {
            val remaining = limit - bytesRead
            // With enforcement, hitting the limit exactly ends the stream.
            if (remaining == 0L) {
                return -1
            }
            toRead = min(toRead, remaining)
        }
        val read = super.read(sink, toRead)
        if (read != -1L) {
            bytesRead += read
        }
        // Throw if the delegate ended early or more than limit bytes arrived.
        if ((bytesRead < limit && read == -1L) || bytesRead > limit) {
            // Trim any partially written data and throw our own exception.
            if (read > 0L && bytesRead > limit) {
                // Without enforcement a read can overshoot. With limit 100 and bytesRead 105, the
                // excess is 5.
                val startPos = sink.e - (bytesRead - limit)
                val buffer = aw()
                buffer.l0(sink)
                sink.write(buffer, startPos)
                buffer.clear()
            }
            throw IOException("expected $limit bytes but got $bytesRead")
        }
        return read
    }
}
