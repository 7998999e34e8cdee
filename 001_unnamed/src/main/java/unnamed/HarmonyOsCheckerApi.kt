package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/** Handler of the vendor-OS checks that Flutter asks for; each check answers on the reply it is given. */
interface HarmonyOsApi {
    fun checkHarmonyBrand(reply: BasicMessageChannel.Reply<Any?>)
    fun checkHarmonySystemProperty(reply: BasicMessageChannel.Reply<Any?>)
}

/** The channels of [HarmonyOsApi]. */
object HarmonyOsCheckerApi {
    object Setup {
        /** Sets up [api] to handle the checks through [binaryMessenger]; a null [api] removes the handlers. */
        fun setUp(binaryMessenger: BinaryMessenger, api: HarmonyOsApi?) {
            val brand = BasicMessageChannel<Any?>(binaryMessenger,
                "dev.flutter.pigeon.trim_base_plugin.HarmonyOsCheckerApi.checkHarmonyBrand", StandardMessageCodec.INSTANCE)
            brand.setMessageHandler(api?.let { BasicMessageChannel.MessageHandler { _, reply -> it.checkHarmonyBrand(reply) } })
            val property = BasicMessageChannel<Any?>(binaryMessenger,
                "dev.flutter.pigeon.trim_base_plugin.HarmonyOsCheckerApi.checkHarmonySystemProperty", StandardMessageCodec.INSTANCE)
            property.setMessageHandler(api?.let { BasicMessageChannel.MessageHandler { _, reply -> it.checkHarmonySystemProperty(reply) } })
        }
    }
}
