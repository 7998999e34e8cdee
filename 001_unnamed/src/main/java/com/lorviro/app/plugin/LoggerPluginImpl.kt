/*
 * Forwards log calls from Dart to the LogManager singleton, one method per log level. setUp
 * creates an instance and registers it on the engine's dartExecutor through LoggerPigeonApi, then
 * returns the instance. Each call looks up LogManager.getInstance() again instead of caching it.
 */
package com.lorviro.app.plugin

import android.content.Context
import com.lorviro.app.pigeon.LoggerPigeonApi
import io.flutter.embedding.engine.FlutterEngine
import unnamed.LogManager

class LoggerPluginImpl : LoggerPigeonApi {

    companion object {
        fun setUp(context: Context, flutterEngine: FlutterEngine): LoggerPluginImpl {
            val impl = LoggerPluginImpl()
            LoggerPigeonApi.setUp(flutterEngine.dartExecutor, impl)
            return impl
        }
    }

    override fun d(tag: String, logContent: String) {
        LogManager.getInstance().d(tag, logContent)
    }

    override fun e(tag: String, logContent: String, extra: String?) {
        LogManager.getInstance().e(tag, logContent)
    }

    override fun i(tag: String, logContent: String) {
        LogManager.getInstance().i(tag, logContent)
    }

    override fun v(tag: String, logContent: String) {
        LogManager.getInstance().v(tag, logContent)
    }

    override fun w(tag: String, logContent: String) {
        LogManager.getInstance().w(tag, logContent)
    }

}
