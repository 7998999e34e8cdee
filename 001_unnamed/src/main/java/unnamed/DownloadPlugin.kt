/*
 * Runs file downloads for a Flutter app over the "trim_native_download" method channel and streams
 * their progress back on one event channel per download id. A "download" call starts a coroutine
 * that opens an HTTP(S) connection, checks the status and free space, then copies the body into
 * the target file in 32 KiB chunks. Three maps keyed by download id link the parts: the running
 * job, the progress sink and its event channel. Removing a job's map entry is also how
 * cancellation reaches the copy loop. The Dart side should call "setListener" and start listening
 * before "download" if it wants progress events, because events are dropped while no sink is
 * registered.
 */
package unnamed

import android.os.Environment
import android.os.StatFs
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class DownloadPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    /**
     * Guarded by the plugin's monitor in setListener, the stream handler and disposeDownload, and
     * read without a lock in sendProgress.
     */
    private val eventChannels = ConcurrentHashMap<String, EventChannel>()
    private val eventSinks = ConcurrentHashMap<String, EventChannel.EventSink>()
    /**
     * An entry exists only while a download runs; copyStream treats a missing entry as a cancel
     * request.
     */
    private val downloadJobs = ConcurrentHashMap<String, Job>()
    /**
     * SupervisorJob keeps one failed download from cancelling the others; the scope is cancelled
     * for good on detach.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        @JvmField
        var customSocketFactory: SSLSocketFactory? = null

        @JvmField
        var customHostnameVerifier: HostnameVerifier? = null
    }

    private val allowAllHostnameVerifier = AllowAllHostnameVerifier()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        android.util.Log.w("TrimDownload", "onAttachedToEngine")
        this.flutterPluginBinding = flutterPluginBinding
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "trim_native_download")
        channel.setMethodCallHandler(this)
    }

    /**
     * Cancels every running job and unhooks all progress channels; after scope.cancel() this
     * instance launches no further coroutines.
     */
    @Synchronized
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        android.util.Log.w("TrimDownload", "onDetachedFromEngine")
        channel.setMethodCallHandler(null)
        downloadJobs.values.forEach { it.cancel() }
        downloadJobs.clear()
        eventSinks.clear()
        eventChannels.values.forEach { it.setStreamHandler(null) }
        eventChannels.clear()
        scope.cancel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }

            "download" -> {
                // downloadId, url and savePath are required; each missing one gets an
                // INVALID_ARGUMENT reply and no job is created.
                val downloadId = call.argument<String>("downloadId") ?: run {
                    result.error("INVALID_ARGUMENT", "downloadId is required", null)
                    return
                }
                val url = call.argument<String>("url") ?: run {
                    result.error("INVALID_ARGUMENT", "url is required", null)
                    return
                }
                val savePath = call.argument<String>("savePath") ?: run {
                    result.error("INVALID_ARGUMENT", "savePath is required", null)
                    return
                }
                val isResume = call.argument<Boolean>("isResume") ?: false
                val ignoreSsl = call.argument<Boolean>("ignoreSsl") ?: false
                val headers = call.argument<Map<String, String>>("headers") ?: emptyMap()
                val deleteOnError = call.argument<Boolean>("deleteOnError") ?: false
                val lengthHeader = call.argument<String>("lengthHeader") ?: "content-length"
                // Read as Number because a Dart int may arrive as either Integer or Long.
                val resumeSize = (call.argument<Number>("resumeSize")?.toLong()) ?: 0L

                // Started lazily so the job is in downloadJobs before its body runs; otherwise
                // copyStream's first map check could see no entry and cancel itself, or a quick
                // finish could remove the entry before it was stored.
                val downloadJob = scope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
                    try {
                        performDownload(
                            downloadId = downloadId,
                            url = url,
                            savePath = savePath,
                            resumeSize = resumeSize,
                            isResume = isResume,
                            ignoreSsl = ignoreSsl,
                            headers = headers,
                            lengthHeader = lengthHeader,
                            deleteOnError = deleteOnError
                        )
                        // The Dart future only completes once the whole file is written, or on
                        // failure.
                        withContext(Dispatchers.Main) {
                            result.success(true)
                        }
                    } catch (e: Exception) {
                        // NonCancellable lets the error reply still reach Dart after the job was
                        // cancelled, since catching Exception also catches the
                        // CancellationException.
                        withContext(NonCancellable + Dispatchers.Main) {
                            result.error("DOWNLOAD_ERROR", e.message, null)
                        }
                    } finally {
                        downloadJobs.remove(downloadId)
                    }
                }
                downloadJobs[downloadId] = downloadJob
                downloadJob.start()
            }

            "cancelDownload" -> {
                val downloadId = call.argument<String>("downloadId") ?: run {
                    result.error("INVALID_ARGUMENT", "downloadId is required", null)
                    return
                }

                // Replies true even when no job with this id exists; disposeDownload also drops
                // the sink, so no more progress goes out for it.
                downloadJobs[downloadId]?.cancel()
                downloadJobs.remove(downloadId)
                disposeDownload(downloadId)
                result.success(true)
            }

            "setListener" -> {
                val downloadId = call.argument<String>("downloadId") ?: run {
                    result.error("INVALID_ARGUMENT", "downloadId is required", null)
                    return
                }
                synchronized(this@DownloadPlugin) {
                    // The Dart side must listen on exactly this name, built from the same
                    // downloadId.
                    val eventChannelName = "trim_native_download/progress/$downloadId"
                    val eventChannel =
                        EventChannel(flutterPluginBinding.binaryMessenger, eventChannelName)
                    eventChannel.setStreamHandler(ProgressStreamHandler(this@DownloadPlugin , downloadId))
                    eventChannels[downloadId] = eventChannel
                }
                result.success(true)
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Stopping listening disposes the whole download, which removes its job entry, so a running
     * copy ends with a cancel at its next chunk.
     */
    private class ProgressStreamHandler(private val plugin: DownloadPlugin , private val downloadId: String) :
        EventChannel.StreamHandler {
        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            synchronized(plugin) {
                if (events != null) {
                    plugin.eventSinks[downloadId] = events
                }
            }
        }

        override fun onCancel(arguments: Any?) {
            synchronized(plugin) {
                plugin.disposeDownload(downloadId)
            }
        }
    }

    /**
     * Throws on a non-2xx status (anything but 200 or 206), on too little free space or on I/O
     * failure; streams and the connection are closed on every path.
     */
    private suspend fun performDownload(
        downloadId: String,
        url: String,
        savePath: String,
        resumeSize: Long,
        isResume: Boolean,
        ignoreSsl: Boolean,
        headers: Map<String, String>,
        lengthHeader: String,
        deleteOnError: Boolean
    ) {
        val file = File(savePath)
        val parentDir = file.parentFile
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs()
        }

        val resolvedUrl = URL(url)

        val connection: HttpURLConnection = if (resolvedUrl.protocol.lowercase(Locale.US) == "https") {
            val httpsUrlConnection: HttpsURLConnection
            if (ignoreSsl) {
                // If the SSLContext setup throws, the factory stays null and the connection keeps
                // its default socket factory, but the host-name verifier is still replaced.
                val trustAllCerts = arrayOf<TrustManager>(TrustAllManager())
                var trustAllSocketFactory: SSLSocketFactory? = null

                try {
                    var sslContext = SSLContext.getInstance("TLS")
                    sslContext!!.init(null, trustAllCerts, SecureRandom())
                    trustAllSocketFactory = sslContext.socketFactory
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                httpsUrlConnection = resolvedUrl.openConnection() as HttpsURLConnection

                // Certificate checks are skipped for this connection only
                trustAllSocketFactory?.let {
                    httpsUrlConnection.sslSocketFactory = it
                }
                httpsUrlConnection.hostnameVerifier = allowAllHostnameVerifier
            } else {
                httpsUrlConnection = resolvedUrl.openConnection() as HttpsURLConnection

                // Strip the brackets of an IPv6 literal
                var hostName = resolvedUrl.host
                // URL.host keeps the brackets of an IPv6 literal, e.g. "[::1]" becomes "::1" so it
                // can match the IPv6 pattern.
                if (hostName != null && !hostName.isEmpty() && hostName.startsWith("[") && hostName.endsWith("]") && hostName.length > 2) {
                    hostName = hostName.substring(1, hostName.length - 1)
                }

                if (hostName != null && !hostName.isEmpty() &&
                    (IpAddressPatterns.ipv4.matches(hostName) || IpAddressPatterns.ipv6.matches(hostName))
                ) {
                    customSocketFactory?.let {
                        httpsUrlConnection.sslSocketFactory = it
                    }
                    customHostnameVerifier?.let {
                        httpsUrlConnection.hostnameVerifier = it
                    }
                }
            }

            httpsUrlConnection
        } else {
            resolvedUrl.openConnection() as HttpURLConnection
        }

        // These defaults are set before the caller's headers, so a caller header with the same
        // name, such as Connection, overrides them.
        connection.setRequestMethod("GET")
        connection.setConnectTimeout(30 * 1000)
        connection.setReadTimeout(30 * 1000)
        connection.setDoInput(true)
        connection.setRequestProperty("Connection", "keep-alive")
        connection.setUseCaches(false)

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            for ((key, value) in headers.entries) {
                connection.setRequestProperty(key, value)
            }

            withContext(Dispatchers.IO) {
                connection.connect()
            }

            // Reading responseCode waits for the response headers.
            val responseCode = connection.responseCode
            // Missing or non-numeric values give -1; for a 206 reply this is the remaining length,
            // not the full file size.
            val contentLength = connection.getHeaderField(lengthHeader)?.toLongOrNull() ?: -1L

            if (responseCode == 200 || responseCode == 206) {
                val headerFields = connection.headerFields

                // Keep 500 MB of storage free besides the expected download size
                val statFs = StatFs(Environment.getExternalStorageDirectory().path)
                // Needs free space on external storage minus 524288000 bytes (500 MiB) to cover
                // contentLength; e.g. 600 MiB free and a 200 MiB body fails with ENOSPC, and with
                // an unknown length (-1) it fails only below about 500 MiB free.
                if ((statFs.blockSizeLong * statFs.availableBlocksLong).toDouble() - 524288000 < contentLength) {
                    throw IOException("ENOSPC")
                }

                withContext(Dispatchers.IO) {
                    // A 200 reply carries the whole body even when resuming, so the file is
                    // overwritten and counting restarts at 0.
                    val append = isResume && responseCode == 206
                    val input = connection.inputStream
                    // Kept in the outer vars so the finally block can close them even if
                    // copyStream throws.
                    inputStream = input
                    val output = FileOutputStream(file, append)
                    outputStream = output
                    copyStream(
                        downloadId = downloadId,
                        inputStream = input,
                        outputStream = output,
                        totalReceivedLength = if (append) resumeSize else 0L,
                        contentLength = contentLength,
                        isResume = append,
                        partFile = file,
                        deleteOnError = deleteOnError,
                        headers = headerFields
                    )
                }
            } else {
                // The status line is stored under a null key in headerFields, so it is dropped
                // before building the exception's header map.
                val responseHeaders = connection.headerFields
                    .filterKeys { it != null }
                    .mapKeys { it.key!! }
                    .mapValues { it.value?.toList() ?: emptyList() }
                throw HttpStatusException(responseCode, responseHeaders)
            }
        } finally {
            // Each close has its own try so a failure in one still lets the others run.
            try {
                withContext(Dispatchers.IO) {
                    inputStream?.close()
                }
            } catch (e: Exception) {
                Log.w("TrimDownload", "Failed to close input stream: ${e.message}")
            }
            try {
                withContext(Dispatchers.IO) {
                    outputStream?.close()
                }
            } catch (e: Exception) {
                Log.w("TrimDownload", "Failed to close output stream: ${e.message}")
            }
            try {
                connection.disconnect()
            } catch (e: Exception) {
                Log.w("TrimDownload", "Failed to disconnect: ${e.message}")
            }
        }
    }

    /**
     * Writes every chunk, reports progress at most every 500 ms and once at the end, and deletes
     * the partial file on failure when deleteOnError is set.
     */
    suspend fun copyStream(
        downloadId: String,
        inputStream: InputStream,
        outputStream: FileOutputStream,
        totalReceivedLength: Long,
        contentLength: Long,
        isResume: Boolean,
        partFile: File,
        deleteOnError: Boolean,
        headers: Map<String, List<String>>
    ) {
        val bytes = ByteArray(32 * 1024)
        var numBytes: Int
        var totalRead = totalReceivedLength
        var lastReportedLength = totalReceivedLength
        val totalBytes =
            if (isResume && contentLength > 0) (contentLength + totalReceivedLength) else contentLength
        var lastUpdateTime = System.currentTimeMillis()

        try {
            while ((withContext(Dispatchers.IO) {
                    inputStream.read(
                        bytes
                    )
                }).also { numBytes = it } != -1
            ) {
                // cancelDownload, disposeDownload and the coroutine's own finally remove this
                // entry, so a missing entry means stop.
                val jobCheck = downloadJobs[downloadId]
                if (jobCheck == null || jobCheck.isCancelled) {
                    if (deleteOnError && partFile.exists()) {
                        partFile.delete()
                    }
                    throw CancelException("Download cancelled")
                }

                withContext(Dispatchers.IO) {
                    outputStream.write(bytes, 0, numBytes)
                }
                totalRead += numBytes

                val now = System.currentTimeMillis()
                // currentLength is the bytes since the last report; e.g. 40000 then 105536
                // received gives 65536.
                if (now - lastUpdateTime >= 500L) {
                    sendProgress(downloadId, totalRead, totalBytes, totalRead - lastReportedLength, headers)
                    lastReportedLength = totalRead
                    lastUpdateTime = now
                }

                // Lets a cancelled job stop here with a CancellationException, which the catch
                // below treats like any failure.
                yield()
            }

            withContext(Dispatchers.IO) {
                outputStream.flush()
            }

            // Always sent once at the end with currentLength 0, even for downloads that finished
            // under 500 ms.
            sendProgress(downloadId, totalRead, totalBytes, 0, headers)
        } catch (e: Exception) {
            if (deleteOnError && partFile.exists()) {
                try {
                    partFile.delete()
                } catch (deleteError: Exception) {
                    Log.w("TrimDownload", "Failed to delete file on error: ${deleteError.message}")
                }
            }
            throw e
        }
    }

    /**
     * Shares the plugin monitor with onDetachedFromEngine and the stream handler, so channel setup
     * and teardown for an id don't interleave.
     */
    @Synchronized
    private fun disposeDownload(downloadId: String) {
        downloadJobs.remove(downloadId)
        eventSinks.remove(downloadId)
        eventChannels[downloadId]?.setStreamHandler(null)
        eventChannels.remove(downloadId)
    }

    private fun sendProgress(
        downloadId: String,
        received: Long,
        total: Long,
        currentLength: Long,
        headers: Map<String, List<String>>
    ) {

        // Falls back to an empty string when the Last-Modified header is missing or has no values.
        val date: String = if (headers.containsKey("Last-Modified")) {
            headers["Last-Modified"]?.let { list ->
                list.firstOrNull() ?: ""
            } ?: ""
        } else {
            ""
        }
        // Nothing is sent before Dart has started listening; the send runs on the main thread,
        // where Flutter expects EventSink calls.
        eventSinks[downloadId]?.let {
            scope.launch(Dispatchers.Main) {
                try {
                    val args = hashMapOf<String, Any>(
                        "received" to received,
                        "total" to total,
                        "currentLength" to currentLength,
                        "lastModified" to date
                    )

                    it.success(args)
                } catch (e: Exception) {
                    android.util.Log.w("TrimDownload", "Failed to send progress for $downloadId: ${e.message}")
                }
            }
        }
    }
}
