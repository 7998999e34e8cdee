/*
 * Adapts a window layout function so that each received layout is forwarded to the receiver's
 * accept.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutInfo

class WindowLayoutReference(private val receiver: WindowLayoutAdapter) : (WindowLayoutInfo) -> Unit {
    override fun invoke(info: WindowLayoutInfo) {
        receiver.accept(info)
    }
}
