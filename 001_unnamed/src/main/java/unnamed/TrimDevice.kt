package unnamed

/**
 * 设备模型：名称、UUID、详情、协议类型与平台设备 ID。
 */
data class TrimDevice(
    val name: String,
    val uuid: String,
    val details: DeviceDetails,
    val protocol: CastDeviceType,
    val platformDeviceId: String?
)
