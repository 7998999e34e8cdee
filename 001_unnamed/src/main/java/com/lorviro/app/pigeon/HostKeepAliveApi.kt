package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * A transfer to keep alive in a notification: keepAliveName "upload" or a name with "download", the task's uuid,
 * its file name, the ordinal of its status, and its progress and size.
 */
data class KeepAliveEntity(
    val keepAliveName: String,
    val uuid: Long? = null,
    val name: String? = null,
    val status: Int? = null,
    val progress: Long? = null,
    val size: Long? = null,
) {
    fun toList(): List<Any?> = listOf(keepAliveName, uuid, name, status, progress, size)

    companion object {
        fun fromList(list: List<Any?>): KeepAliveEntity = KeepAliveEntity(
            list[0] as String,
            (list[1] as Number?)?.toLong(),
            list[2] as String?,
            (list[3] as Number?)?.toInt(),
            (list[4] as Number?)?.toLong(),
            (list[5] as Number?)?.toLong(),
        )
    }
}

/** Flutter to host: keep transfers alive in notifications while the app is in the background. */
interface HostKeepAliveApi {
    fun startKeepAlive(bean: KeepAliveEntity)
    fun cancelKeepAlive()

    companion object {
        val codec: MessageCodec<Any?> by lazy {
            PigeonTypesCodec(PigeonType(128, KeepAliveEntity::class.java, KeepAliveEntity::toList, KeepAliveEntity::fromList))
        }

        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: HostKeepAliveApi?) {
            handleFromDart(binaryMessenger, "dev.flutter.pigeon.nas.HostKeepAliveApi.startKeepAlive", codec,
                api?.let { { args: List<Any?> -> it.startKeepAlive(args[0] as KeepAliveEntity); null } })
            handleFromDart(binaryMessenger, "dev.flutter.pigeon.nas.HostKeepAliveApi.cancelKeepAlive", codec,
                api?.let { { _: List<Any?> -> it.cancelKeepAlive(); null } })
        }
    }
}
