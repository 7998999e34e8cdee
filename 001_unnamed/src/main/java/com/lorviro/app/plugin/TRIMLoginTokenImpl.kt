/*
 * Forwards native token-refresh requests to Dart. setUp builds the Pigeon channel and registers
 * this object as TokenRefreshHolder.listener, so refreshToken calls made before setUp reach no
 * Dart side.
 */
package com.lorviro.app.plugin

import android.app.Application
import com.lorviro.app.pigeon.LoginTokenPlugin
import io.flutter.embedding.engine.dart.DartExecutor
import unnamed.ActivityTracker
import unnamed.TokenRefreshHolder
import unnamed.TokenRefreshListener
import unnamed.TokenState
import unnamed.TrimLogger

class TRIMLoginTokenImpl: TokenRefreshListener {

    private var mTokenPlugin: LoginTokenPlugin? = null
    private var mContext : Application? = null

    private fun noticeFlutterRefreshToken(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        mTokenPlugin?.let {
            it.refreshLoginToken(statusCode, responseHeaders) { result ->
                if (result.isSuccess) {
                    // Only a successful reply clears the refreshing flag; a failed reply leaves it
                    // set.
                    TokenRefreshHolder.refreshing = false
                    val token = result.getOrNull()
                    TrimLogger.verbose("TokenRefreshHelper","onRefreshTokenResult: $token")
                    // A null token from Dart keeps the previous TokenState.token.
                    TokenState.token = token ?: TokenState.token
                }
            }
        }
    }

    override fun refreshToken(statusCode: Int, responseHeaders: Map<String, List<String>>) {
        // With no tracked top activity the request is dropped; otherwise the Dart call is made on
        // that activity's UI thread.
        ActivityTracker.instance.topActivity?.let {
            it.runOnUiThread {
                noticeFlutterRefreshToken(statusCode,responseHeaders)
            }
        }
    }

    fun setUp(context: Application, dartExecutor: DartExecutor) {
        mContext = context
        mTokenPlugin = LoginTokenPlugin(dartExecutor)
        TokenRefreshHolder.listener = this
    }

}
