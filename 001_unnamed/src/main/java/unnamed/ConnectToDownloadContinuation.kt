/*
 * Holds the suspended state of HttpFileDownloader.downloadFile: its fields keep the connection,
 * streams, buffer, counters, target file and progress across suspension points. When resumed,
 * invokeSuspend stores the result, marks the state and hands control back to downloadFile with
 * this object as its continuation.
 */
package unnamed

import kotlin.jvm.internal.Ref
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection

class ConnectToDownloadContinuation(
    val owner: HttpFileDownloader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedInput: Any? = null
    var collector: FlowCollector<*>?= null
    var connection: HttpURLConnection?= null
    var inputStream: InputStream?= null
    var totalRead: Ref.IntRef?= null
    var bytesWritten: Ref.IntRef?= null
    var buffer: ByteArray?= null
    var targetFile: File?= null
    var resource: Closeable?= null
    var outputStream: FileOutputStream?= null
    var progress: Int= 0
    var result: Any? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.resumeState = this.resumeState or Int.MIN_VALUE
        // Sets the sign bit of resumeState while keeping its other bits, then re-enters
        // downloadFile with null in place of its first three arguments and this object as the
        // continuation.
        return owner.downloadFile(null, null, null, this)
    }

}
