/*
 * Counts bytes read through the delegate and posts progress or completion callbacks to the body's
 * listener on ProgressResponseBody.handler, so listeners run on that handler's thread.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import unnamed.ForwardingSource
import unnamed.Source

class ProgressTrackingSource(delegate: Source, private val body: ProgressResponseBody) :
    ForwardingSource(delegate) {

    @JvmField var bytesRead = 0L

    private var lastReported = 0L

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        // Completion fires only when end of stream coincides with an unknown content length.
        val isDone = bytesRead <= -1L && body.responseBody.contentLength() <= -1L
        if (isDone) {
            ProgressResponseBody.handler.post {
                body.listener?.onComplete()
            }
            return bytesRead
        }
        this.bytesRead += if (bytesRead == -1L) 0L else bytesRead
        // Posts only when the running total has changed.
        if (body.listener != null && lastReported != this.bytesRead) {
            lastReported = this.bytesRead
            ProgressResponseBody.handler.post { body.listener?.onProgress(this@ProgressTrackingSource) }
        }
        return bytesRead
    }
}
