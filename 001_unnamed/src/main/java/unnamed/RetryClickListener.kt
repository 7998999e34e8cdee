package unnamed

import android.view.View
import com.welririx.libframework.framework.base.BaseVMActivity
import com.welririx.libframework.framework.base.BaseVMFragment
import com.welririx.trimphotolib.module.task.views.BackupStatusView

/**
 * "Retry" on a page's error view: the page loads again as when it first reached the network. [target] is the page,
 * or the status view with the page as [page]. On the task panel's backup card it starts the backup again, as the
 * backup settings page's retry does.
 */
class RetryClickListener(private val target: Any, private val page: Any? = null) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (val host = page ?: target) {
            is BaseVMActivity<*, *> -> host.onNetwork()
            is BaseVMFragment<*, *> -> host.onNetwork()
            is BackupStatusView -> host.backupManager?.onEnergySavingClick()
        }
    }
}
