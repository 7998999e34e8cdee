/*
 * Declares the album sharing calls that Dart makes from the share page and binds each one to its
 * own pigeon channel. setUp builds a table that maps each method name to a lambda that unpacks the
 * argument list. It then registers one handler per entry through handleFromDart. Share models
 * cross the channel under the codec's type bytes 128 and 129.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Flutter to host: the album sharing actions of the share page. */
interface AlbumSharePermApi {
    fun onSharePermissionEdit(model: AlbumShareCreatePigeonModel)
    fun onShareConfirmCreate(model: AlbumShareCreatePigeonModel)
    fun onClosePage()
    fun onShareConfirmUpdate(model: AlbumShareCreatePigeonModel)
    fun onShareConfirmClose(albumId: Long, toast: String)
    fun onShareCloseAndDeleteAlbum(albumId: Long, toast: String)

    companion object {
        // Lazy, so the codec is built on first use. Bytes 128 and 129 map the share model and its
        // grants to and from their list forms.
        val codec: MessageCodec<Any?> by lazy {
            PigeonTypesCodec(
                PigeonType(128, AlbumShareCreatePigeonModel::class.java, AlbumShareCreatePigeonModel::toList,
                    AlbumShareCreatePigeonModel::fromList),
                PigeonType(129, GrantsPigeonModel::class.java, GrantsPigeonModel::toList, GrantsPigeonModel::fromList),
            )
        }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: AlbumSharePermApi?) {
            // Album ids go through Number.toLong() because the standard codec decodes a Dart int
            // that fits in 32 bits as an Int, not a Long.
            val calls: Map<String, (AlbumSharePermApi, List<Any?>) -> Unit> = mapOf(
                "onSharePermissionEdit" to { a, args -> a.onSharePermissionEdit(args[0] as AlbumShareCreatePigeonModel) },
                "onShareConfirmCreate" to { a, args -> a.onShareConfirmCreate(args[0] as AlbumShareCreatePigeonModel) },
                "onClosePage" to { a, _ -> a.onClosePage() },
                "onShareConfirmUpdate" to { a, args -> a.onShareConfirmUpdate(args[0] as AlbumShareCreatePigeonModel) },
                "onShareConfirmClose" to { a, args -> a.onShareConfirmClose((args[0] as Number).toLong(), args[1] as String) },
                "onShareCloseAndDeleteAlbum" to { a, args ->
                    a.onShareCloseAndDeleteAlbum((args[0] as Number).toLong(), args[1] as String)
                },
            )
            for ((method, call) in calls) {
                // Every handler replies with a one-element list holding null, since each call
                // returns Unit. With a null api, the same loop clears all six channels.
                handleFromDart(binaryMessenger, "dev.flutter.pigeon.nas.AlbumSharePermApi.$method", codec,
                    api?.let { { args: List<Any?> -> call(it, args); null } })
            }
        }
    }
}
