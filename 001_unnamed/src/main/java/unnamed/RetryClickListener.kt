package unnamed

import android.view.View
import com.welririx.libframework.framework.base.BaseVMActivity
import com.welririx.libframework.framework.base.BaseVMFragment

/**
 * "Retry" on a page's error view: the page loads again as when it first reached the network. [target] is the page,
 * or the status view with the page as [page].
 */
class RetryClickListener(private val target: Any, private val page: Any? = null) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (val host = page ?: target) {
            is BaseVMActivity<*, *> -> host.onNetwork()
            is BaseVMFragment<*, *> -> host.onNetwork()
        }
    }
}
