package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Host to Flutter: translates a NAS path (Dart knows the NAS's mount points). */
class NasPathTranslatePigeonApi(private val binaryMessenger: BinaryMessenger) {
    fun pathTranslate(pathArg: String, callback: (Result<String>) -> Unit) {
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.NasPathTranslatePigeonApi.pathTranslate", codec,
            listOf(pathArg)) { result -> callback(result.map { it as String }) }
    }

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }
}
