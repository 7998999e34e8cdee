package unnamed

/** This device's id towards the NAS's stream requests (a random UUID kept in MMKV under "device_uuid_key"). */
object DeviceInfo {
    @JvmStatic
    var deviceUuid: String = ""
}
