package unnamed

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/** The Wi-Fi facts that [NetworkMethodHandler] answers from: the device's managers and its IPv4 address. */
class NetworkAddressHelper(val wifiManager: WifiManager, val connectivityManager: ConnectivityManager?) {

    /** The IPv4 address of the active network, else the one Wi-Fi reports; null when there is none. */
    fun getLocalIpAddress(): String? {
        val link = connectivityManager?.let { it.getLinkProperties(it.activeNetwork) }
        link?.linkAddresses?.firstOrNull { it.address is Inet4Address }?.let { return it.address.hostAddress }
        @Suppress("DEPRECATION")
        val ip = wifiManager.connectionInfo?.ipAddress ?: 0
        return if (ip == 0) null else intToIpString(ip)
    }

    companion object {
        /** Android keeps IPv4 addresses as little-endian ints: 0x0101A8C0 is 192.168.1.1. */
        fun intToIpString(ip: Int): String =
            "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip ushr 24}"

        /** The subnet mask (what `wifiSubmask` answers) of the IPv4 address on the interface that holds [address]; "" if none. */
        fun getBroadcastAddress(address: InetAddress): String {
            val networkInterface = NetworkInterface.getByInetAddress(address) ?: return ""
            for (interfaceAddress in networkInterface.interfaceAddresses) {
                if (interfaceAddress.address.isLoopbackAddress || interfaceAddress.address !is Inet4Address) continue
                val prefix = interfaceAddress.networkPrefixLength.toInt()
                val mask = if (prefix == 0) 0 else -1 shl (32 - prefix)
                return "${mask ushr 24}.${mask shr 16 and 0xff}.${mask shr 8 and 0xff}.${mask and 0xff}"
            }
            return ""
        }
    }
}
