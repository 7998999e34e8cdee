package unnamed

/** The kind of network the phone plays video over, as the video quality rules weigh it. */
enum class NetworkBucket {
    WIFI,
    WIRED,
    CELLULAR_5G,
    CELLULAR_OTHER,
    CELLULAR_UNKNOWN,
    UNKNOWN,
}

/** The network bucket under the name the video quality monitor gives it. */
typealias VideoQualityMonitorNetworkBucket = NetworkBucket
