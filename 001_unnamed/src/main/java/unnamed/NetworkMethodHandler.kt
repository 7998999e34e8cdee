/*
 * Answers Flutter method-channel queries about the current Wi-Fi link by method name. Each answer
 * goes back through result.success, and unknown names get notImplemented. Gateway, SSID and BSSID
 * come from the system WifiManager or ConnectivityManager held by networkInfo. The IPv6 and
 * broadcast answers start from networkInfo.getLocalIpAddress() and scan the matching
 * NetworkInterface. Caught lookup failures are reported as null or an empty string rather than as
 * channel errors.
 */
package unnamed

import android.os.Build
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

class  NetworkMethodHandler(val networkInfo: NetworkAddressHelper) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val wifiManager = networkInfo.wifiManager
        when (call.method) {
            "wifiGatewayAddress" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 (API level S) the gateway is the DHCP server address of the
                // active network's LinkProperties. A missing manager or missing properties yields
                // success(null).
                val connectivityManager = networkInfo.connectivityManager
                val activeNetwork = connectivityManager?.getActiveNetwork()
                val linkProperties = connectivityManager?.getLinkProperties(activeNetwork)
                result.success(linkProperties?.dhcpServerAddress?.hostAddress)
            } else {
                // Older releases read DhcpInfo.gateway, an int-packed IPv4 address that
                // intToIpString turns into dotted text.
                result.success(
                    wifiManager.dhcpInfo?.gateway
                        ?.toInt()
                        ?.let { NetworkAddressHelper.intToIpString(it) }
                )
            }
            "wifiIPv6Address" -> result.success(run<String?> {
                try {
                    val ipAddress = networkInfo.getLocalIpAddress()
                    // The local IP is resolved to its interface, whose addresses are then scanned
                    // for the first non-loopback IPv6 entry.
                    val networkInterface = NetworkInterface.getByInetAddress(
                        InetAddress.getByName(
                            ipAddress
                        )
                    )
                    val addresses = networkInterface.interfaceAddresses
                    for (interfaceAddress in addresses) {
                        val inetAddress = interfaceAddress.address
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet6Address) {
                            val hostAddress = inetAddress.hostAddress
                            if (hostAddress != null) {
                                // Drop the "%scope" suffix of a link-local address
                                val split = hostAddress
                                    .split("%")
                                    .toTypedArray()
                                // For example, "fe80::1%wlan0" splits into ["fe80::1", "wlan0"],
                                // and "fe80::1" is returned. The loop stops at this first match.
                                return@run split[0]
                            }
                        }
                    }
                    // The interface has no usable IPv6 address, so the answer is null.
                    null
                } catch (ex: SocketException) {
                    // Interface enumeration failed, and the channel receives null instead of an
                    // error.
                    return@run null
                }
            })
            "wifiName" -> {
                val wifiInfo = wifiManager.connectionInfo
                // The SSID is passed through as WifiInfo reports it, including any surrounding
                // quotes.
                result.success(wifiInfo.ssid)
            }
            "wifiBSSID" -> {
                val wifiInfo = wifiManager.connectionInfo
                result.success(wifiInfo.bssid)
            }
            "wifiIPAddress" ->  result.success(networkInfo.getLocalIpAddress())
            "wifiSubmask" -> {
                val ipAddress = networkInfo.getLocalIpAddress()
                result.success(run<String> {
                    try {
                        val inetAddress = InetAddress.getByName(ipAddress)

                        // The value sent is NetworkAddressHelper.getBroadcastAddress's result for
                        // the local address. Any exception becomes "".
                        NetworkAddressHelper.getBroadcastAddress(inetAddress)

                    } catch (ex: Exception) {
                        ""
                    }
                })
            }
            "wifiBroadcast" -> {
                val ipAddress = networkInfo.getLocalIpAddress()
                val inetAddress = InetAddress.getByName(ipAddress)
                var broadcast: String? = null
                try {
                    val networkInterface = NetworkInterface.getByInetAddress(inetAddress)
                    // Every non-loopback address is visited, and the last non-null broadcast wins.
                    // IPv6 entries have no broadcast and are skipped.
                    for (interfaceAddress in networkInterface.interfaceAddresses) {
                        if (interfaceAddress.address.isLoopbackAddress) continue
                        interfaceAddress.broadcast?.let { broadcast = it.hostAddress }
                    }
                } catch (ex: Exception) {
                }
                // If the scan threw, whatever was found before the failure, possibly null, is
                // sent.
                result.success(broadcast)
            }
            else -> {
                result.notImplemented()
            }
        }

    }

}
