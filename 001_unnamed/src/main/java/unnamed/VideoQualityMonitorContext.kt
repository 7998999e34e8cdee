/*
 * Builds a playback-context snapshot for quality monitoring: machine id, uid and base URL come
 * from PlaybackContextBackfill's cached context, while the network bucket is measured from the
 * device on every call. The companion forwards create to one shared Factory. A connect type that
 * is missing or UNKNOWN in the cache is inferred from the cached base URL's host, and cellular
 * networks are graded through a legacy NetworkInfo family code.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import java.net.URI

data class VideoQualityMonitorContext(
    val machineId: String?,
    val uid: String?,
    val baseUrl: String?,
    val connectType: VideoQualityMonitorConnectType,
    val networkBucket: VideoQualityMonitorNetworkBucket,
) {
    companion object {
        val factory: Factory = Factory()

        fun create(context: Context): VideoQualityMonitorContext = factory.create(context)
    }

    class Factory {
        fun create(context: Context): VideoQualityMonitorContext {
            val cached = PlaybackContextBackfill.cachedContext
            // With no cached context the base URL is null too, so the result is UNKNOWN.
            val connectType = cached?.connectType?.takeIf { it != VideoQualityMonitorConnectType.UNKNOWN }
                ?: inferConnectTypeFromBaseUrl(cached?.baseUrl)
            val machineId = cached?.machineId
            val uid = cached?.uid
            val baseUrl = cached?.baseUrl
            // Never cached, so two calls can differ if the active network changed between them.
            val networkBucket = detectNetworkBucket(context)
            return VideoQualityMonitorContext(
                machineId = machineId,
                uid = uid,
                baseUrl = baseUrl,
                connectType = connectType,
                networkBucket = networkBucket,
            )
        }

        private fun inferConnectTypeFromBaseUrl(baseUrl: String?): VideoQualityMonitorConnectType {
            // A null URL, an unparsable one or one without a host ends here as UNKNOWN; matching
            // below uses the lowercased host.
            val host = baseUrl?.let { runCatching { URI(it).host }.getOrNull() }?.lowercase() ?: return VideoQualityMonitorConnectType.UNKNOWN
            if (host == "localhost" || host.endsWith(".local")) return VideoQualityMonitorConnectType.LAN
            if (host.startsWith("10.") || host.startsWith("192.168.")) return VideoQualityMonitorConnectType.LAN
            val parts = host.split(".").mapNotNull { it.toIntOrNull() }
            return if (parts.size == 4 && parts[0] == 172 && parts[1] in 16..31) VideoQualityMonitorConnectType.LAN else VideoQualityMonitorConnectType.UNKNOWN
        }

        private fun detectNetworkBucket(context: Context): VideoQualityMonitorNetworkBucket {
            // Initialised on first use from the application context rather than the passed one.
            if (NetworkStateMonitor.connectivityManager == null) {
                NetworkStateMonitor.init(AppGlobals.getContext())
            }
            val cm = NetworkStateMonitor.connectivityManager
            val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
            // Order matters: a network with both Wi-Fi and cellular transports lands in WIFI; a
            // missing manager or null capabilities give UNKNOWN.
            return when {
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> VideoQualityMonitorNetworkBucket.WIFI
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> VideoQualityMonitorNetworkBucket.WIRED
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                    // Families 0, 1 and 2 fall to CELLULAR_UNKNOWN.
                    when (getNetworkFamilyByActualNetworkType(context)) {
                        3 -> VideoQualityMonitorNetworkBucket.CELLULAR_OTHER
                        4 -> VideoQualityMonitorNetworkBucket.CELLULAR_OTHER
                        5 -> VideoQualityMonitorNetworkBucket.CELLULAR_OTHER
                        6 -> VideoQualityMonitorNetworkBucket.CELLULAR_OTHER
                        7 -> VideoQualityMonitorNetworkBucket.CELLULAR_5G
                        else -> VideoQualityMonitorNetworkBucket.CELLULAR_UNKNOWN
                    }
                }
                else -> VideoQualityMonitorNetworkBucket.UNKNOWN
            }
        }

        /**
         * Returns 0 or 1 from NetworkStateMonitor.isConnected when no usable network info exists,
         * 2 for a connected or connecting Wi-Fi network, and 3 to 7 from the mobile subtype; any
         * throwable is printed and gives 0.
         */
        private fun getNetworkFamilyByActualNetworkType(context: Context): Int {
            var networkFamily = 1
            return try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (cm == null) {
                    if (NetworkStateMonitor.isConnected(context)) 1 else 0
                } else {
                    val activeNetwork = cm.activeNetworkInfo
                    if (activeNetwork == null || !activeNetwork.isAvailable) {
                        networkFamily = if (NetworkStateMonitor.isConnected(context)) 1 else 0
                    } else {
                        val wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        // Checked before mobile, so with both connected the result is 2.
                        if (wifiNetwork?.state == NetworkInfo.State.CONNECTED || wifiNetwork?.state == NetworkInfo.State.CONNECTING) {
                            networkFamily = 2
                        } else {
                            val mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                            if (mobileNetwork?.state == NetworkInfo.State.CONNECTED || mobileNetwork?.state == NetworkInfo.State.CONNECTING) {
                                // An active subtype of 13 gives 5, reported upstream as
                                // CELLULAR_OTHER; 20 gives 7, reported as CELLULAR_5G.
                                networkFamily = when (activeNetwork.subtype) {
                                    1, 2, 4, 7, 11 -> 3
                                    3, 5, 6, 8, 9, 10, 12, 14, 15 -> 4
                                    13 -> 5
                                    20 -> 7
                                    else -> {
                                        // Unlisted subtypes go by name: the three names tested
                                        // give 4, any other gives 6; a null name throws at the !!
                                        // and the catch returns 0.
                                        if ("TD-SCDMA".equals(mobileNetwork?.subtypeName!!, ignoreCase = true) ||
                                            "WCDMA".equals(mobileNetwork?.subtypeName, ignoreCase = true) ||
                                            "CDMA2000".equals(mobileNetwork?.subtypeName, ignoreCase = true)
                                        ) 4 else 6
                                    }
                                }
                            } else {
                                networkFamily = if (NetworkStateMonitor.isConnected(context)) 1 else 0
                            }
                        }
                    }
                    networkFamily
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                0
            }
        }
    }
}
