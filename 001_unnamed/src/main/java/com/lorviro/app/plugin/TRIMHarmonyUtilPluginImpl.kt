/*
 * Answers two Dart queries about HarmonyOS by reflecting on platform classes that ordinary Android
 * builds may lack. Both methods always complete the callback with success, falling back to an
 * empty string or false when the lookup fails, so Dart never receives an error. The companion
 * setUp builds an instance and registers it as the HarmonyUtil handler.
 */
package com.lorviro.app.plugin

import android.content.Context
import android.text.TextUtils

import com.lorviro.app.pigeon.HarmonyUtil

import io.flutter.embedding.engine.FlutterEngine

class TRIMHarmonyUtilPluginImpl : HarmonyUtil {

    // Reads the HarmonyOS platform version from the hidden SystemProperties API.
    override fun harmonyOSVersion(callback: (Result<String>) -> Unit) {
        var ver = ""
        try {
            val cls = Class.forName("android.os.SystemProperties")
            ver = cls.getDeclaredMethod("get", String::class.java)
                .invoke(cls, "hw_sc.build.platform.version") as String
            // An empty property value is reported as an empty string, the same result as a failed
            // lookup.
            if (TextUtils.isEmpty(ver)) {
                callback.invoke(Result.success(""))
                return
            }
            callback.invoke(Result.success(ver))
        } catch (ex: Exception) {
            ver = ""
            callback.invoke(Result.success(ver))
        }
    }

    // Detects HarmonyOS through the static BuildEx.getOsBrand() on Huawei devices.
    override fun isHarmonyOS(callback: (Result<Boolean>) -> Unit) {
        var ret: Boolean
        try {
            val c = Class.forName("com.huawei.system.BuildEx")
            val method = c.getMethod("getOsBrand")
            val mgetOSBrand = method.invoke(c)
            if (mgetOSBrand == null) {
                ret = false
                callback.invoke(Result.success(ret))
                return
            }
            // The match ignores case, so "HARMONY" or "harmony" gives true and any other brand
            // gives false.
            ret = mgetOSBrand.toString().equals("Harmony", ignoreCase = true)
            callback.invoke(Result.success(ret))
        } catch (e: Exception) {
            ret = false
            callback.invoke(Result.success(ret))
        }
    }

    companion object {
        fun setUp(
            context: Context,
            flutterEngine: FlutterEngine
        ): TRIMHarmonyUtilPluginImpl {
            val harmonyUtil = TRIMHarmonyUtilPluginImpl()
            HarmonyUtil.setUp(
                flutterEngine.dartExecutor,
                harmonyUtil
            )
            return harmonyUtil
        }
    }
}
