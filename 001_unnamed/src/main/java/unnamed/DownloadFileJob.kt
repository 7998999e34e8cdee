/*
 * Runs one download through the plugin and reports the outcome in two ways: as the reply to the
 * pending method-channel call, and as a downloadCompleted or downloadError event on the plugin's
 * channel. Any exception thrown during the download or the success reporting is turned into a
 * dictionary with errorType, errorCode, message and details keys. Replies, events and cleanup all
 * run on the main dispatcher. Both paths finish by disposing the plugin's state for this download
 * id.
 */
package unnamed

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 文件下载工作类
 *
 * 负责执行下载、成功回传结果、失败回传错误，并更新插件内部任务状态。
 *
 * @param downloadId 下载任务唯一编号
 * @param url 下载地址
 * @param savePath 保存路径
 * @param fileSize 文件大小
 * @param overwrite 是否覆盖已有文件
 * @param resume 是否允许断点续传
 * @param headers 请求头
 * @param fileName 文件名
 * @param notify 是否发送通知
 */
class DownloadFileJob (
    private val plugin: DownloadPlugin,
    private val downloadId: String,
    private val url: String,
    private val savePath: String,
    private val fileSize: Long,
    private val overwrite: Boolean,
    private val resume: Boolean,
    private val headers: Map<String, String>?,
    private val fileName: String?,
    private val notify: Boolean,
    private val result: MethodChannel.Result
){
    /**
     * Must be called from a coroutine; it suspends until the plugin's download returns or throws.
     */
    suspend fun run() {
        try {
            val response = plugin.performDownload(
                downloadId, url, savePath, fileSize, overwrite, resume, headers, fileName, notify)
            // The reply, the event and the disposal run in this order on the main thread, so state
            // for this id is cleared only after Flutter has been answered.
            withContext(Dispatchers.Main) {
                result.success(response)
                plugin.channel.invokeMethod("downloadCompleted",
                    mapOf("downloadId" to downloadId, "response" to response))
                plugin.disposeDownload(downloadId)
            }
        } catch (e: Exception) {
            // The map is built before switching threads. Its errorType and message become the
            // error reply's code and text, and the whole map is passed as the reply's details.
            val errorMap = errorMap(e)
            withContext(Dispatchers.Main) {
                result.error(
                    errorMap["errorType"] as String,
                    errorMap["message"] as String,
                    errorMap,
                )
                // The event repeats the map's fields under flat keys. The safe casts give null
                // instead of throwing when a value has a different type.
                plugin.channel.invokeMethod("downloadError", mapOf(
                    "downloadId" to downloadId,
                    "error" to errorMap["message"] as? String,
                    "errorCode" to errorMap["errorCode"] as? Int,
                    "errorType" to errorMap["errorType"] as? String,
                    "details" to errorMap["details"],
                ))
                // Unlike the success path, any entry for this id in downloadJobs is cancelled and
                // removed before disposal. If there is no entry, the safe call skips the cancel.
                plugin.downloadJobs[downloadId]?.cancel()
                plugin.downloadJobs.remove(downloadId)
                plugin.disposeDownload(downloadId)
            }
        }
    }

    /**
     * 将异常统一转换为下载错误结果字典，便于后续通过方法通道返回给 Flutter 层。
     *
     * @param e 捕获到的异常
     * @return 统一的错误结果字典
     */
    private fun errorMap(e: Exception): Map<String, Any?> {
        // Shared empty details for the cases that have nothing extra to report.
        val details = emptyMap<String, Any?>()
        // Kotlin's when takes the first matching branch. SocketTimeoutException, ConnectException,
        // EOFException, UnknownHostException and FileNotFoundException are all IOExceptions, so
        // they must stay above the generic IOException branch or they would be reported as
        // IO_ERROR.
        return when (e) {
            is DownloadCancelledException -> {
                mapOf(
                    "errorType" to "CANCELLED",
                    "errorCode" to -999,
                    "message" to (e.message ?: "Download was cancelled"),
                    "details" to details
                )
            }
            is SocketTimeoutException -> {
                mapOf(
                    "errorType" to "TIMEOUT",
                    "errorCode" to -1001,
                    "message" to (e.message ?: "Request timed out"),
                    "details" to mapOf("timeOut" to e.javaClass.simpleName)
                )
            }
            is ConnectException -> {
                mapOf(
                    "errorType" to "NO_INTERNET",
                    "errorCode" to -1009,
                    "message" to (e.message ?: "No internet connection"),
                    "details" to mapOf("noInternet" to e.javaClass.simpleName)
                )
            }
            is EOFException -> {
                mapOf(
                    "errorType" to "NETWORK_ERROR",
                    "errorCode" to -1004,
                    "message" to (e.message ?: "NETWORK_ERROR"),
                    "details" to mapOf("networkError" to e.javaClass.simpleName),
                )
            }
            is UnknownHostException -> {
                mapOf(
                    "errorType" to "DNS_LOOKIN_FAILED",
                    "errorCode" to -1010,
                    "message" to (e.message ?: "dns lookin failed"),
                    "details" to mapOf("dns" to e.javaClass.simpleName),
                )
            }
            is HttpErrorException -> {
                // Falls back to HTTP_ERROR and -1011 when the exception carries no error code or
                // status. The same status, or its fallback, is repeated as httpCode in details
                // together with the response headers.
                mapOf(
                    "errorType" to (e.errorCode ?: "HTTP_ERROR"),
                    "errorCode" to (e.statusCode ?: -1011),
                    "message" to (e.message ?: ""),
                    "details" to mapOf(
                        "httpCode" to (e.statusCode ?: -1011),
                        "responseHeaders" to e.responseHeaders,
                    )
                )
            }
            is FileNotFoundException -> {
                // The exception message is reused as the path in details, or an empty string when
                // there is no message.
                mapOf(
                    "errorType" to "FILE_NOT_FOUND",
                    "errorCode" to -1100,
                    "message" to (e.message ?: "File not found"),
                    "details" to mapOf("path" to (e.message ?: ""))
                )
            }
            is SecurityException -> {
                mapOf(
                    "errorType" to "PERMISSION_DENIED",
                    "errorCode" to -403,
                    "message" to (e.message ?: "Permission denied"),
                    "details" to details
                )
            }
            is IOException -> {
                // Refines the code from the message text. For example, "write failed: ENOSPC"
                // gives -28, "Network is unreachable" gives -1000, and a null or any other message
                // gives -500. ENOSPC is checked first, so a message containing both words gets
                // -28.
                val errorCode = when {
                    e.message?.contains("ENOSPC") == true -> -28
                    e.message?.contains("Network") == true -> -1000
                    else -> -500
                }
                mapOf(
                    "errorType" to "IO_ERROR",
                    "errorCode" to errorCode,
                    "message" to (e.message ?: "IO error"),
                    "details" to mapOf("ioErrorType" to e.javaClass.simpleName)
                )
            }
            else -> {
                // Any exception not matched above becomes UNKNOWN_ERROR with code -1, and its
                // class's simple name goes into details.
                mapOf(
                    "errorType" to "UNKNOWN_ERROR",
                    "errorCode" to -1,
                    "message" to (e.message ?: "Unknown error"),
                    "details" to mapOf("exceptionType" to e.javaClass.simpleName)
                )
            }
        }
    }
}
