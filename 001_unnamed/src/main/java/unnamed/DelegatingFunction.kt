/*
 * Packs two unrelated one-argument callbacks into one function type. kind picks the branch, and
 * target holds the fragment or the string that branch needs, so each kind must be built with a
 * matching target.
 */
package unnamed

import android.view.View
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient

class DelegatingFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as FramePreviewFragment
                val preservedFrame = value as View
                val frameHost = fragment.frameHost()
                val handler = frameHost.currentHandler.invoke()
                handler?.onFramePreserved(preservedFrame)
                return Unit
            }

            else -> {
                val argument = target as String
                return ReactiveBleClient.resultForDevice(value as Int?, argument)
            }
        }
    }
}
