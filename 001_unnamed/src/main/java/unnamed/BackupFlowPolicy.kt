package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.welririx.trimphotolib.backup.data.repository.BackupSettings

/**
 * The network and battery rules automatic backup runs under: a network is needed, a mobile
 * network only when the user allows it, and with energy saving on the battery must be above 15 %.
 */
class BackupFlowPolicy(private val lowBatteryPercent: Int = 15) {

    fun shouldRun(context: Context, settings: BackupSettings): Boolean =
        pauseReason(context, settings) == BackupTrigger.NONE

    /** The first rule the phone breaks now, or NONE. */
    fun pauseReason(context: Context, settings: BackupSettings): BackupTrigger {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return BackupTrigger.NO_NETWORK
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
            !settings.allowMobileNetwork
        ) {
            return BackupTrigger.MOBILE_NETWORK_RESTRICTED
        }
        if (settings.pauseWhenBatteryLow && DeviceInfoUtils.getBatteryLevel(context) <= lowBatteryPercent) {
            return BackupTrigger.LOW_BATTERY
        }
        return BackupTrigger.NONE
    }

    companion object {
        val DEFAULT = BackupFlowPolicy()
    }
}
