/*
 * Unregisters the NSD service stored under serviceName in the helper, then answers the Flutter
 * call. Success replies success(null); failure replies an INTERNAL_ERROR that carries the
 * exception message.
 */
package unnamed

import android.net.nsd.NsdManager
import io.flutter.plugin.common.MethodChannel

class UnregisterServiceCallable(
    private val helper: NsdHelper,
    private val serviceName: String,
    private val result: MethodChannel.Result,
) : () -> Unit {

    override fun invoke() {
        runCatching {
            val listener: NsdManager.RegistrationListener? =
                helper.registrationListeners[serviceName]
            // An unknown name gives a null listener, which is passed on as is. Any exception
            // thrown here is reported through result.error instead of being rethrown.
            helper.nsdManager.unregisterService(listener)
        }.onSuccess {
            result.success(null)
        }.onFailure {
            result.error(
                ErrorCode.INTERNAL_ERROR.code,
                "Cannot unregister service: " + it.message,
                null,
            )
        }
    }
}
