/*
 * Binds the photo download calls from Dart to channels under the DownloadApi prefix.
 * getIOSSupportedFormats and onDownloadListener reply at once through handleFromDart.
 * checkAssetsExist and saveToGallery reply later, through the callback that handleFromDartAsync
 * passes in. DownloadEntity and SavePhotoEntity cross the channel as type bytes 128 and 129.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Flutter to host: the photo downloads that Dart runs (their state and saving them to the gallery). */
interface DownloadApi {
    fun checkAssetsExist(assetIds: List<SavePhotoEntity>, callback: (Result<List<SavePhotoEntity>>) -> Unit)
    fun getIOSSupportedFormats(): List<String>
    fun saveToGallery(data: SavePhotoEntity, callback: (Result<SavePhotoEntity?>) -> Unit)
    fun onDownloadListener(data: DownloadEntity)

    companion object {
        val codec: MessageCodec<Any?> by lazy {
            PigeonTypesCodec(
                PigeonType(128, DownloadEntity::class.java, DownloadEntity::toList, DownloadEntity::fromList),
                PigeonType(129, SavePhotoEntity::class.java, SavePhotoEntity::toList, SavePhotoEntity::fromList),
            )
        }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: DownloadApi?) {
            val prefix = "dev.flutter.pigeon.nas.DownloadApi."
            // The reply callback goes straight to the api, and Dart's call stays unanswered until
            // the api invokes it. A failed Result reaches Dart as the wrapped error list.
            handleFromDartAsync(binaryMessenger, prefix + "checkAssetsExist", codec, api?.let {
                { args: List<Any?>, reply: (Result<Any?>) -> Unit -> it.checkAssetsExist(args[0] as List<SavePhotoEntity>, reply) }
            })
            handleFromDart(binaryMessenger, prefix + "getIOSSupportedFormats", codec, api?.let {
                { _: List<Any?> -> it.getIOSSupportedFormats() }
            })
            handleFromDartAsync(binaryMessenger, prefix + "saveToGallery", codec, api?.let {
                { args: List<Any?>, reply: (Result<Any?>) -> Unit -> it.saveToGallery(args[0] as SavePhotoEntity, reply) }
            })
            // Returns null, so Dart gets a one-element list holding null once the listener
            // returns.
            handleFromDart(binaryMessenger, prefix + "onDownloadListener", codec, api?.let {
                { args: List<Any?> -> it.onDownloadListener(args[0] as DownloadEntity); null }
            })
        }
    }
}
