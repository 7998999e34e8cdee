package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** What a shared file is. */
enum class SharedMediaType(val raw: Int) {
    IMAGE(0),
    VIDEO(1),
    FILE(2);

    companion object {
        fun ofRaw(raw: Int): SharedMediaType? = values().firstOrNull { it.raw == raw }
    }
}

/** A file shared to the app from outside: its path, thumbnail, duration, name and kind. */
data class ShareFile(
    val path: String,
    val thumbnail: String? = null,
    val duration: String? = null,
    val name: String? = null,
    val type: SharedMediaType,
) {
    fun toList(): List<Any?> = listOf(path, thumbnail, duration, name, type.raw)

    companion object {
        fun fromList(list: List<Any?>): ShareFile = ShareFile(
            list[0] as String, list[1] as String?, list[2] as String?, list[3] as String?,
            SharedMediaType.ofRaw((list[4] as Number).toInt())!!,
        )
    }
}

/** Host to Flutter: the files shared to the app. */
class ShareFileSendApi(private val binaryMessenger: BinaryMessenger) {
    fun sendShareFileMessage(filesArg: List<ShareFile>, callback: (Result<Unit>) -> Unit) {
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.ShareFileSendApi.sendShareFileMessage", codec,
            listOf(filesArg)) { callback(it.map { }) }
    }

    companion object {
        val codec: MessageCodec<Any?> by lazy {
            PigeonTypesCodec(PigeonType(128, ShareFile::class.java, ShareFile::toList, ShareFile::fromList))
        }
    }
}
