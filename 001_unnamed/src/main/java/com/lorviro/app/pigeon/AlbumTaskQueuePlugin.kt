package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** The album task that runs besides the backup. */
enum class AlbumTaskType(val raw: Int) {
    SMART_REC(0),
    SMART_REC_VIDEO(1),
    FACE_REC(2),
    FIX_DATA(3),
    RECYCLE_BIN(4),
    REPEAT_PHOTO(5),
    FOLDER_SCAN(6),
    SMART_CATEGORY_UPDATE(7),
    REGENERATE_THUMB(8);

    companion object {
        fun ofRaw(raw: Int): AlbumTaskType? = values().firstOrNull { it.raw == raw }
    }
}

/** Host to Flutter: the backup state, the album task that runs (null: the backup itself) and its progress. */
class AlbumTaskQueuePlugin(private val binaryMessenger: BinaryMessenger) {
    fun syncBackupStatus(statusArg: AlbumBackupStatus, taskTypeArg: AlbumTaskType?, progressArg: Double, callback: (Result<Unit>) -> Unit) {
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.AlbumTaskQueuePlugin.syncBackupStatus", codec,
            listOf(statusArg.raw, taskTypeArg?.raw, progressArg)) { callback(it.map { }) }
    }

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }
}

/** Host to Flutter: the video part of a motion photo, saved under a local path. */
class MotionPhotoPlugin(private val binaryMessenger: BinaryMessenger) {
    fun parseMotionPhotoVideo(imageUrlArg: String, pathArg: String, callback: (Result<String?>) -> Unit) {
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.MotionPhotoPlugin.parseMotionPhotoVideo",
            StandardMessageCodec.INSTANCE, listOf(imageUrlArg, pathArg)) { result -> callback(result.map { it as String? }) }
    }
}

/** Host to Flutter: whether an app is installed on the NAS. */
class NasAppCheckPigeonApi(private val binaryMessenger: BinaryMessenger) {
    fun isNasAppInstalled(appNameArg: String, callback: (Result<Boolean>) -> Unit) {
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.NasAppCheckPigeonApi.isNasAppInstalled",
            StandardMessageCodec.INSTANCE, listOf(appNameArg)) { result -> callback(result.map { it as Boolean? ?: false }) }
    }
}
