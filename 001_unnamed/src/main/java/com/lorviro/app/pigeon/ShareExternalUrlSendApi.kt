/*
 * Sends a share link opened from outside, with its password, to the Dart side over one pigeon
 * channel, and hands the caller only the outcome.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Host to Flutter: a share link (trim://app.com?url=...&pwd=...) opened from outside. */
class ShareExternalUrlSendApi(private val binaryMessenger: BinaryMessenger) {
    fun sendShareExternalUrlMessage(urlArg: String, pwdArg: String, callback: (Result<Unit>) -> Unit) {
        // The empty map drops any value in Dart's reply, so the callback learns only success or
        // the failure.
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.ShareExternalUrlSendApi.sendShareExternalUrlMessage", codec,
            listOf(urlArg, pwdArg)) { callback(it.map { }) }
    }

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }
}
