package unnamed

/**
 * How the app reaches the NAS, as the Dart side reports it with a login (`connect_type`): on the local network, over
 * the internet, peer to peer or through the relay. The video quality rules pick a first quality from it.
 */
enum class ConnectType {
    LAN,
    WLAN,
    P2P,
    RELAY,
    UNKNOWN;

    companion object {
        /** The type named by [raw] (any case); a missing or unknown name is [UNKNOWN]. */
        @JvmStatic
        fun resolve(raw: String?): ConnectType =
            entries.firstOrNull { it.name.equals(raw?.trim(), ignoreCase = true) } ?: UNKNOWN
    }
}

/** The connect type under the name the video quality monitor gives it. */
typealias VideoQualityMonitorConnectType = ConnectType
