package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** A NAS file to download for sharing: its full path on the NAS and its name. */
data class ShareDownloadEntity(val path: String? = null, val name: String? = null) {
    fun toList(): List<Any?> = listOf(path, name)

    companion object {
        fun fromList(list: List<Any?>) = ShareDownloadEntity(list[0] as String?, list[1] as String?)
    }
}

/** A file downloaded for sharing: its local path. */
data class ShareDownloadCallBackEntity(val path: String? = null) {
    fun toList(): List<Any?> = listOf(path)

    companion object {
        fun fromList(list: List<Any?>) = ShareDownloadCallBackEntity(list[0] as String?)
    }
}

/** Host to Flutter: download NAS files to share them, open the system share sheet, or cancel. */
class ShareSendApi(private val binaryMessenger: BinaryMessenger) {
    fun download(filesArg: List<ShareDownloadEntity>, callback: (Result<Unit>) -> Unit) =
        send("download", listOf(filesArg), callback)

    fun showSystemShare(pathsArg: List<String>, textArg: String?, subjectArg: String?, callback: (Result<Unit>) -> Unit) =
        send("showSystemShare", listOf(pathsArg, textArg, subjectArg), callback)

    fun cancel(callback: (Result<Unit>) -> Unit) = send("cancel", listOf(), callback)

    private fun send(method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) =
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.ShareSendApi.$method", codec, args) { callback(it.map { }) }

    companion object {
        val codec: MessageCodec<Any?> by lazy {
            PigeonTypesCodec(PigeonType(128, ShareDownloadEntity::class.java, ShareDownloadEntity::toList, ShareDownloadEntity::fromList))
        }
    }
}
