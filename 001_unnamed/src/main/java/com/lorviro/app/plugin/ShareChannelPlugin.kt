/*
 * Bridges a Flutter method channel to Android share intents aimed at a fixed set of messaging
 * apps. Each Dart call names a channel key, and that key maps to candidate package names. The
 * first installed candidate becomes the explicit target of an ACTION_SEND intent carrying text or
 * a FileProvider image URI. Every outcome, bad arguments included, is sent through result.success
 * as a string code rather than as a channel error, so Dart only compares strings. The handler is
 * attached at construction and detached by onDestroy.
 */
package com.lorviro.app.plugin

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

class ShareChannelPlugin(private val activity: Activity, flutterEngine: FlutterEngine)
    : MethodChannel.MethodCallHandler {

    /**
     * Declared above the init block so it is already built when the handler is attached, since
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val methodChannel: MethodChannel = MethodChannel(
        flutterEngine.dartExecutor.binaryMessenger,
        CHANNEL_NAME
    )

    companion object {
        private const val CHANNEL_NAME = "com.lorviro.app/share_channel"

        // Keys are matched exactly and case-sensitively against the Dart "channel" argument, and
        // list order is the preference order when several packages are installed.
        private val channelPackages = mapOf(
            "line" to listOf("jp.naver.line.android"),
            "whatsApp" to listOf("com.whatsapp", "com.whatsapp.w4b"),
            "facebook" to listOf("com.facebook.katana"),
            "telegram" to listOf("org.telegram.messenger", "org.thunderdog.challegram")
        )

        private const val RESULT_SUCCESS = "success"
        private const val RESULT_FAILED = "failed"
        private const val RESULT_NOT_INSTALLED = "notInstalled"
    }

    init {
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Unknown method names get notImplemented, which Dart sees as a MissingPluginException.
        when (call.method) {
            "isInstalled" -> isInstalled(call, result)
            "shareImage" -> shareImage(call, result)
            "shareText" -> shareText(call, result)
            else -> result.notImplemented()
        }
    }

    private fun isInstalled(call: MethodCall, result: MethodChannel.Result) {
        val channel = call.argument<String>("channel")
        if (channel.isNullOrBlank()) {
            result.success(false)
            return
        }
        // An unknown channel key and a key with none of its packages installed both resolve to
        // null and report false.
        val pkg = resolveInstalledPackage(channel)
        result.success(pkg != null)
    }

    private fun shareText(call: MethodCall, result: MethodChannel.Result) {
        val channel = call.argument<String>("channel")
        val text = call.argument<String>("text")
        if (channel.isNullOrBlank() || text.isNullOrBlank()) {
            result.success(RESULT_FAILED)
            return
        }
        val packageName = resolveInstalledPackage(channel)
        if (packageName == null) {
            result.success(RESULT_NOT_INSTALLED)
            return
        }
        // Setting the package makes the intent explicit, so no chooser appears, and
        // FLAG_ACTIVITY_NEW_TASK lets it start in its own task.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            setPackage(packageName)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startShareIntent(intent, result)
    }

    private fun shareImage(call: MethodCall, result: MethodChannel.Result) {
        val channel = call.argument<String>("channel")
        val imagePath = call.argument<String>("imagePath")
        val text = call.argument<String>("text")
        if (channel.isNullOrBlank() || imagePath.isNullOrBlank()) {
            result.success(RESULT_FAILED)
            return
        }
        val packageName = resolveInstalledPackage(channel)
        if (packageName == null) {
            result.success(RESULT_NOT_INSTALLED)
            return
        }
        val file = File(imagePath)
        if (!file.exists()) {
            result.success(RESULT_FAILED)
            return
        }
        // getUriForFile needs this authority to match a FileProvider declared for the app, and the
        // file must lie under one of that provider's configured paths.
        val uri: Uri = FileProvider.getUriForFile(
            activity,
            "com.lorviro.app.flutter.share_provider",
            file
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            // The MIME type is fixed at image/png whatever the file's real format.
            type = "image/png"
            setPackage(packageName)
            putExtra(Intent.EXTRA_STREAM, uri)
            if (!text.isNullOrBlank()) {
                putExtra(Intent.EXTRA_TEXT, text)
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The intent flag grants read access to the activity that receives it, and this call also
        // grants it to the target package directly.
        activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startShareIntent(intent, result)
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // For an absent package getPackageInfo throws NameNotFoundException, which becomes
            // false; flags 0 asks for no extra detail.
            activity.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun resolveInstalledPackage(channel: String): String? {
        // Returns the first installed package in list order: for example "whatsApp" with only the
        // business app installed yields "com.whatsapp.w4b".
        return channelPackages[channel]?.firstOrNull(::isPackageInstalled)
    }

    /**
     * @result success 分享成功启动,但是依然存在不成功的可能
     * @result notInstalled 平台未安装
     * @result failed 分享失败
     */
    private fun startShareIntent(intent: Intent, result: MethodChannel.Result) {
        try {
            activity.startActivity(intent)
            result.success(RESULT_SUCCESS)
        } catch (e: ActivityNotFoundException) {
            // Covers a package that is installed but has no activity accepting this action and
            // type, so it is reported the same way as a missing app.
            result.success(RESULT_NOT_INSTALLED)
        } catch (e: Exception) {
            result.success(RESULT_FAILED)
        }
    }

    /**
     * Call when the activity or engine is torn down, so the channel stops holding this handler
     * and, through it, the activity.
     */
    fun onDestroy() {
        methodChannel.setMethodCallHandler(null)
    }
}
