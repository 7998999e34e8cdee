package unnamed

/** How a cast device is reached. */
enum class CastDeviceType {
    DLNA, GOOGLE_CAST;

    companion object {
        @JvmStatic
        fun isDlna(type: CastDeviceType?): Boolean = type == DLNA
    }
}
