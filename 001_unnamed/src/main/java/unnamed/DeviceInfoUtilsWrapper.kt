package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/** Host API of the device facts Flutter asks for. */
interface DeviceInfoApi {
    fun getDeviceId(): String
    fun getDeviceName(): String
    fun getBatteryLevel(): Long
}

/** The device facts, from DeviceInfoUtils. */
object DeviceInfoHandler : DeviceInfoApi {
    override fun getDeviceId(): String = DeviceInfoUtils.getDeviceId()
    override fun getDeviceName(): String = DeviceInfoUtils.getDeviceName()
    override fun getBatteryLevel(): Long = DeviceInfoUtils.getBatteryLevel(DeviceInfoUtils.appContext).toLong()
}

/** The channels of [DeviceInfoApi] (dev.flutter.pigeon.trim_common_plugin.DeviceInfoUtilsWrapper.*). */
object DeviceInfoUtilsWrapper {
    /** Sets up [api] to answer through [binaryMessenger]; a null [api] removes the handlers. */
    fun setUp(binaryMessenger: BinaryMessenger, api: DeviceInfoApi?) {
        val calls: List<Pair<String, (DeviceInfoApi) -> Any?>> = listOf(
            "getDeviceId" to { it.getDeviceId() },
            "getDeviceName" to { it.getDeviceName() },
            "getBatteryLevel" to { it.getBatteryLevel() },
        )
        for ((method, call) in calls) {
            val channel = BasicMessageChannel<Any?>(binaryMessenger,
                "dev.flutter.pigeon.trim_common_plugin.DeviceInfoUtilsWrapper.$method", StandardMessageCodec.INSTANCE)
            channel.setMessageHandler(api?.let {
                BasicMessageChannel.MessageHandler<Any?> { _, reply ->
                    reply.reply(try { wrapResult(call(it)) } catch (e: Throwable) { wrapError(e) })
                }
            })
        }
    }
}
