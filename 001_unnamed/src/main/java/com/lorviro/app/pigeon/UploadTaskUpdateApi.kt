/*
 * Answers the Dart uploader's calls with a Kotlin implementation. setUp builds a table that maps
 * each method name to a lambda. Each lambda casts the argument list and calls the matching
 * interface method. The loop then binds every entry to its own channel. The reply callback goes
 * straight to the implementation, which answers through it, except for the one method that has no
 * callback.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Flutter to host: the Dart uploader asks about phone assets and reports the upload tasks' progress. */
interface UploadTaskUpdateApi {
    fun deviceInfo(callback: (Result<UploadDeviceInfo>) -> Unit)
    fun fetchControlStatus(callback: (Result<UploadControlStatus>) -> Unit)
    fun fetchPhotoMediaUrls(asset: UploadAsset, callback: (Result<List<UploadFileUrlInfo>>) -> Unit)
    fun preProcessPhotoUploadTask(asset: UploadAsset, callback: (Result<UploadPreProcessResult>) -> Unit)
    fun fetchPhotoAssetResourceName(asset: UploadAsset, callback: (Result<UploadPhotoFileInfo>) -> Unit)
    /**
     * This call has no callback, so the handler in setUp replies to Dart on the implementation's
     * behalf.
     */
    fun didUpdatePhotoLibraryUploadTask(taskDetail: UploadPhotoTaskDetail)
    fun didUploadPhotoPostProcessing(taskDetail: UploadPhotoTaskDetail, callback: (Result<UploadedPostResult>) -> Unit)
    fun compressedPhotoFile(outputFile: String, compressedFiles: List<String>, callback: (Result<Boolean>) -> Unit)

    companion object {
        // The upload classes cast in the table below arrive already rebuilt by this codec from
        // their type bytes.
        val codec: MessageCodec<Any?> by lazy { UploadTaskUpdateApiCodec }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: UploadTaskUpdateApi?) {
            // Each cast must match the argument order Dart sends. A wrong type throws
            // ClassCastException inside the wrapper, so it reaches Dart as a failed reply.
            val calls: Map<String, (UploadTaskUpdateApi, List<Any?>, (Result<Any?>) -> Unit) -> Unit> = mapOf(
                "deviceInfo" to { a, _, reply -> a.deviceInfo(reply) },
                "fetchControlStatus" to { a, _, reply -> a.fetchControlStatus(reply) },
                "fetchPhotoMediaUrls" to { a, args, reply -> a.fetchPhotoMediaUrls(args[0] as UploadAsset, reply) },
                "preProcessPhotoUploadTask" to { a, args, reply ->
                    a.preProcessPhotoUploadTask(args[0] as UploadAsset, reply)
                },
                "fetchPhotoAssetResourceName" to { a, args, reply ->
                    a.fetchPhotoAssetResourceName(args[0] as UploadAsset, reply)
                },
                "didUpdatePhotoLibraryUploadTask" to { a, args, reply ->
                    a.didUpdatePhotoLibraryUploadTask(args[0] as UploadPhotoTaskDetail)
                    // The reply is sent only after the method returns. If the method throws, Dart
                    // gets the failure instead of this success.
                    reply(Result.success(null))
                },
                "didUploadPhotoPostProcessing" to { a, args, reply ->
                    a.didUploadPhotoPostProcessing(args[0] as UploadPhotoTaskDetail, reply)
                },
                "compressedPhotoFile" to { a, args, reply ->
                    a.compressedPhotoFile(args[0] as String, args[1] as List<String>, reply)
                },
            )
            for ((method, call) in calls) {
                // When api is set, each call runs inside try/catch. Any Throwable thrown there,
                // from a cast or from the method itself, becomes Result.failure. Errors reported
                // later must go through reply.
                handleFromDartAsync(binaryMessenger, "dev.flutter.pigeon.nas.UploadTaskUpdateApi.$method", codec,
                    api?.let { { args: List<Any?>, reply: (Result<Any?>) -> Unit ->
                        try { call(it, args, reply) } catch (e: Throwable) { reply(Result.failure(e)) }
                    } })
            }
        }
    }
}
