/*
 * Handles a callback result according to kind. Kind 0 passes target and the Throwable to
 * DeviceConnector.r and returns what it gives. Any other kind stores the Long in the LongRef and
 * returns Unit.
 */
package unnamed

import com.signify.hue.flutterreactiveble.ble.DeviceConnector
import kotlin.jvm.internal.Ref

class DeviceConnectorResultHandler(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        when (kind) {
            0 -> return DeviceConnector.r(target as ConnectionSubject, response as Throwable)
            else -> (target as Ref.LongRef).element = response as Long
        }
        return Unit
    }
}
