/*
 * Abstract host base for a FragmentActivity: subclasses supply activity access, inflation,
 * permission checks, dumping and release, while the constructor stores the activity and creates a
 * Handler and a LifecycleHelper once per instance.
 */
package unnamed

import android.os.Handler
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import java.io.PrintWriter

abstract class BaseActivityHost<H>(
    @JvmField val activity: FragmentActivity
) : HostContainer() {

    abstract fun getActivity(): FragmentActivity

    abstract fun getLayoutInflater(): LayoutInflater

    abstract fun hasPermission(permission: String): Boolean

    abstract fun dump(writer: PrintWriter, args: Array<String?>)

    abstract fun release()

    @JvmField
    val hostActivity: FragmentActivity
    @JvmField
    val handler: Handler
    @JvmField
    val lifecycleHelper: LifecycleHelper

    init {
        this.hostActivity = activity
        this.handler = Handler()
        this.lifecycleHelper = LifecycleHelper()
    }
}
