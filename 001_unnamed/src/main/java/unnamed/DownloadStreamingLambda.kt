/*
 * Streams one HTTP response body into a local file. The opened input and output streams are stored
 * in refs the caller supplies before any bytes are copied, so the caller can still reach them
 * after invoke returns or throws.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection

import kotlin.jvm.internal.Ref

/** Opens the response and file streams into the shared refs, copies the body and reports status, headers and length. */
class DownloadStreamingLambda(
    private val inputRef: Ref.ObjectRef<InputStream?>,
    private val connection: HttpURLConnection,
    private val outputRef: Ref.ObjectRef<FileOutputStream?>,
    private val append: Boolean,
    private val file: File,
    private val downloader: DownloadPlugin,
    private val tag: String,
    private val startOffset: Long,
    private val contentLength: Long,
    private val resume: Boolean,
    private val headers: Map<String, List<String>>?,
    private val statusCode: Int,
) {
    suspend fun invoke(): Map<String, Any> {
        inputRef.element = connection.inputStream
        // Appends only when append is requested and the file already exists; otherwise the file is
        // truncated and written from the start.
        outputRef.element = if (append && file.exists()) {
            FileOutputStream(file, true)
        } else {
            FileOutputStream(file, false)
        }
        val stream: InputStream = inputRef.element!!
        val mut: FileOutputStream = outputRef.element!!
        // A null headers map throws NullPointerException here, before copying starts.
        downloader.copyStream(tag, stream, mut, startOffset, contentLength, append, file, resume, headers!!)
        // Each header keeps only its first value, or an empty string when that value list is
        // empty.
        return mapOf(
            "statusCode" to statusCode,
            "headers" to connection.headerFields.mapValues { it.value.firstOrNull() ?: "" },
            "contentLength" to contentLength,
        )
    }
}
