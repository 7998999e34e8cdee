/*
 * Binds the two backup switches that Dart's task queue page calls to channels under the
 * AlbumTaskQueueApi prefix. It uses the standard codec, because no argument or result needs a
 * custom type.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import unnamed.BackupResultHandler
import unnamed.GalleryClickHandler

/** Flutter to host: the task queue page opens or closes the phone's photo backup. */
interface AlbumTaskQueueApi {
    fun openPhotoLibraryBackup()
    fun closePhotoLibraryBackup()

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.nas.AlbumTaskQueueApi"

        // Ignores the message and runs the call. It replies with a one-element list holding null
        // on success, or with the wrapped error list if anything is thrown.
        fun handleOpenPhotoLibraryBackup(api: AlbumTaskQueueApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            reply.reply(runCatching { api.openPhotoLibraryBackup() }.fold({ wrapResult(null) }, { wrapError(it) }))

        fun handleClosePhotoLibraryBackup(api: AlbumTaskQueueApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            reply.reply(runCatching { api.closePhotoLibraryBackup() }.fold({ wrapResult(null) }, { wrapError(it) }))

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: AlbumTaskQueueApi?) {
            // Each channel gets its own handler object built on api. A null api leaves both
            // channels without a handler.
            BasicMessageChannel<Any?>(binaryMessenger, "$PREFIX.openPhotoLibraryBackup", StandardMessageCodec.INSTANCE)
                .setMessageHandler(api?.let { GalleryClickHandler(it) })
            BasicMessageChannel<Any?>(binaryMessenger, "$PREFIX.closePhotoLibraryBackup", StandardMessageCodec.INSTANCE)
                .setMessageHandler(api?.let { BackupResultHandler(it) })
        }
    }
}
