/*
 * Each call creates a new BaseInputConnection on the host's view, with full editor mode off.
 */
package unnamed

import android.view.inputmethod.BaseInputConnection
import kotlin.jvm.internal.Lambda

class InputConnectionFactory(private val host: InputHost) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = BaseInputConnection(this.host.view, false)
}
