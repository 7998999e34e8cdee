package com.lorviro.app.plugin

import android.content.Context
import android.content.Intent
import com.lorviro.app.pigeon.ShareExternalUrlSendApi
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor

class SharedExternalUrlApiImpl(var context: Context, dartExecutor: DartExecutor) {
    private val mShareFileSendApi: ShareExternalUrlSendApi?

    init {
        mShareFileSendApi = ShareExternalUrlSendApi(dartExecutor)
    }

    fun handleIntent(intent: Intent, initial: Boolean) {
        val intentData = intent.data
        if (intentData != null && intentData.scheme == "trim" && intentData.host == "app.com") {
            val url = intentData.getQueryParameter("url")
            // A missing pwd is sent as an empty string, and without a url parameter nothing is
            // sent. The reply callback is empty, so the send is fire-and-forget.
            val pwd = intentData.getQueryParameter("pwd")
            if (url != null) {
                mShareFileSendApi?.sendShareExternalUrlMessage(url, pwd?:"") { }
            }
        }
    }

    companion object {
        fun setUp(context: Context, flutterEngine: FlutterEngine): SharedExternalUrlApiImpl {
            return SharedExternalUrlApiImpl(context, flutterEngine.dartExecutor)
        }
    }

}
