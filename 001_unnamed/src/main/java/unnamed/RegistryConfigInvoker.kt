/*
 * Function object holding a config key, a request type and a changed flag; it forwards each proxy
 * and config pair, along with these, to StreamingHttpConfigRegistry.applyProxyUpdate. Because
 * Ref.BooleanRef is a mutable box, any write to it is visible to whoever created this invoker.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpConfig
import com.welririx.libnetwork.network.StreamingHttpConfigRegistry
import kotlin.jvm.internal.Ref

class RegistryConfigInvoker(private val configKey: String, private val requestType: Int, private val changed: Ref.BooleanRef)
    : Function2<String, StreamingHttpConfig, Unit> {

    override fun invoke(proxy: String, config: StreamingHttpConfig) {
        StreamingHttpConfigRegistry.applyProxyUpdate(
            configKey,
            requestType,
            changed,
            proxy,
            config
        )
    }

}
