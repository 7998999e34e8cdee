/*
 * Answers two platform-detection queries over a Flutter message channel by reading system values
 * through reflection. Each method sends exactly one reply per call: a one-element list holding the
 * result, or a wrapped error when ResultHelper.exceptionOrNull reports one for that result. Lookup
 * failures fall back to false or an empty string rather than propagating.
 */
package unnamed

import android.text.TextUtils
import io.flutter.plugin.common.BasicMessageChannel

object HarmonyOsChecker : HarmonyOsApi {
    override fun checkHarmonyBrand(reply: BasicMessageChannel.Reply<Any?>) {
        try {
            val build = Class.forName("com.huawei.system.BuildEx")
            val method = build.getMethod("getOsBrand")
            // A null brand is answered as false instead of reaching the string comparison.
            val brand = method.invoke(build)
            if (brand == null) {
                val isHarmony = false
                val error = ResultHelper.exceptionOrNull(isHarmony)
                if (error != null) {
                    reply.reply(wrapError(error))
                } else {
                    reply.reply(listOf(isHarmony))
                }
                return
            }
            // The comparison ignores case, so a brand reported as HARMONY or harmony also yields
            // true.
            val isHarmony = "Harmony".equals(brand.toString(), true)
            val error = ResultHelper.exceptionOrNull(isHarmony)
            if (error != null) {
                reply.reply(wrapError(error))
            } else {
                reply.reply(listOf(isHarmony))
            }
        } catch (e : Exception){
            val isHarmony = false
            val error = ResultHelper.exceptionOrNull(isHarmony)
            if (error != null) {
                reply.reply(wrapError(error))
            } else {
                reply.reply(listOf(isHarmony))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun checkHarmonySystemProperty(reply: BasicMessageChannel.Reply<Any?>) {
        try{
            val systemPropertyClz = Class.forName("android.os.SystemProperties")
            val method = systemPropertyClz.getDeclaredMethod("get", String::class.java)
            // The value is cast to non-null String, so a null or non-string return is caught below
            // and answered as an empty string.
            val value = method.invoke(systemPropertyClz, "hw_sc.build.platform.version") as String
            if (TextUtils.isEmpty(value)){
                val error = ResultHelper.exceptionOrNull("")
                if (error != null) {
                    reply.reply(wrapError(error))
                } else {
                    reply.reply(listOf(""))
                }
                return
            }
            val error = ResultHelper.exceptionOrNull(value)
            if (error != null) {
                reply.reply(wrapError(error))
            } else {
                reply.reply(listOf(value))
            }
        } catch (e: Exception){
            val error = ResultHelper.exceptionOrNull("")
            if (error != null) {
                reply.reply(wrapError(error))
            } else {
                reply.reply(listOf(""))
            }
        }
    }
}
