/*
 * Downloads a URL into a file under directory and reports progress, completion, cancellation or
 * failure as DownloadState values on the given collector. A GET request with 30-second timeouts is
 * read in 2048-byte chunks, and setting cancelled from outside stops the loop at its next chunk.
 * Permanent and temporary redirects are followed by calling downloadFile again with the Location
 * header.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

class HttpFileDownloader(val directory:String) {

    var cancelled = false

    suspend fun downloadFile(
        url: String,
        fileName: String,
        collector: FlowCollector<DownloadState>
    ) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "GET"
            readTimeout = 30 * 1000
            connectTimeout = 30 * 1000
            // Asks for an uncompressed body, so contentLength counts the same bytes the loop
            // reads.
            setRequestProperty("Accept-Encoding", "identity")
        }
        val responseCode = connection.responseCode
        when (responseCode) {
            HttpURLConnection.HTTP_OK -> try {
                val inputStream = connection.inputStream
                // This is -1 when the server sends no length, and Downloading then carries -1 as
                // its total.
                val totalByte = connection.contentLength
                val bytes = ByteArray(2048)
                var downloadByte = 0
                val downloadFile = File(directory, fileName)
                inputStream.use { FileOutputStream(downloadFile).use { outputStream ->
                    while (true) {
                        val length = inputStream.read(bytes)
                        // A cancel leaves the partial file on disk, and the chunk read in that
                        // pass is not written.
                        if (length == -1 || cancelled) {
                            outputStream.flush()
                            break
                        } else {
                            outputStream.write(bytes, 0, length)
                            downloadByte += length
                            // Each chunk emits one Downloading state; for example, a 5000-byte
                            // body gives three: 2048, 4096 and 5000.
                            collector.emit(DownloadState.Downloading(totalByte, downloadByte))
                        }
                    }
                } }
                inputStream.close()
                if (cancelled) {
                    collector.emit(DownloadState.Cancelled)
                } else {
                    collector.emit(DownloadState.Downloaded(downloadFile))
                }
            } finally {
                connection.disconnect()
            }
            HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP -> {
                connection.disconnect()
                val redirectUrl = connection.getHeaderField("Location")
                Log.d(
                    "AppUpdate.HttpDownloadManager",
                    "The current url is the redirect Url, the redirected url is $redirectUrl"
                )
                downloadFile(redirectUrl, fileName, collector)
            }
            else -> {
                // Any other response code is reported as Failed, wrapping a SocketTimeoutException
                // with the code in its message.
                collector.emit(DownloadState.Failed(SocketTimeoutException("Error: Http response code = $responseCode")))
            }
        }
        connection.disconnect()
    }

}
