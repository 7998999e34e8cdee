/*
 * Answers Flutter's TrimInputMethodApi calls with the device's default input method. setupChannel
 * stores the binding and registers this object as the handler. unregisterChannel clears both.
 * inputMethod needs setupChannel first to reach a content resolver.
 */
package unnamed

import android.provider.Settings
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

object InputMethodPlugin: TrimInputMethodApi {
    private var mBinding: FlutterPlugin.FlutterPluginBinding? = null
    fun setupChannel(binding: FlutterPlugin.FlutterPluginBinding) {
        mBinding = binding
        val messenger = binding.binaryMessenger
        TrimInputMethodApi.setUp(messenger, this)
    }
    fun unregisterChannel(binding: BinaryMessenger) {
        TrimInputMethodApi.setUp(binding, null)
        mBinding = null
    }

    override fun inputMethod(callback: (Result<String>) -> Unit) {
        try {
            // 获取当前默认输入法
            val defaultInputMethod = Settings.Secure.getString(
                mBinding?.applicationContext?.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // An absent setting is reported as "Unknown". Any exception is also sent as a success
            // with "Unknown", so the Flutter side never receives a failure result.
            callback(Result.success(defaultInputMethod ?: "Unknown"))
        } catch (e: Exception) {
            callback(Result.success("Unknown"))
        }

    }
}
