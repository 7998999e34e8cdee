/*
 * Adapts a Context to a Boolean using NetworkStateMonitor.isWifi.
 */
package unnamed

import android.content.Context

class ContextMapper : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean = NetworkStateMonitor.isWifi(context)
}
