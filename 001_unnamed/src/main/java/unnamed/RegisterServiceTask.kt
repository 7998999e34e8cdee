/*
 * Registers a network service as a task with no arguments. It stores a new registration callback
 * under the service name, calls registerService with DNS-SD, then reports to the Flutter result.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import io.flutter.plugin.common.MethodChannel

class RegisterServiceTask(
    private val plugin: NsdHelper,
    private val serviceName: String,
    private val serviceInfo: NsdServiceInfo,
    private val result: MethodChannel.Result
) : Function0<Unit> {
    override fun invoke() {
        val registrationCallback = plugin.registrations
        // The callback is stored before registerService is called, so it is already in the map
        // when registration proceeds.
        kotlin.runCatching {
            NsdRegistrationCallback(plugin, serviceName).also {
                registrationCallback[serviceName] = it
            }.run {
                plugin.nsdManager.registerService(
                    serviceInfo, NsdManager.PROTOCOL_DNS_SD, this
                )
            }
        }.onSuccess {
            // Success is reported once registerService returns without throwing.
            result.success(null)
        }.onFailure {
            // On failure the stored callback is removed, so a failed attempt leaves no entry for
            // that name.
            registrationCallback.remove(serviceName)
            result.error(ErrorCode.INTERNAL_ERROR.code,
                "Cannot register service: ${it.message}", null
            )
        }
    }
}
