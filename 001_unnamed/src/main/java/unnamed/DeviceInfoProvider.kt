package unnamed

/** This phone as the NAS and the Dart uploader know it. */
object DeviceInfoProvider {
    fun deviceId(): String = DeviceInfoUtils.getDeviceId()

    fun deviceName(): String = DeviceInfoUtils.getDeviceName()
}
