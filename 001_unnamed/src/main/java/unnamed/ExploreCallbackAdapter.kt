/*
 * Adapts one target object to two callbacks. A refresh calls fetchData on it as an
 * ExploreBaseActivity. A channel message is passed, with its reply, to Messages.ImagePickerApi.c.
 * The cast happens on each call, so a target of the wrong type throws only when that callback
 * fires.
 */
package unnamed

import com.welririx.trimphotolib.module.explore.activity.ExploreBaseActivity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.imagepicker.Messages

class ExploreCallbackAdapter(private val target: Any) : OnRefreshListener,
    BasicMessageChannel.MessageHandler<Any?> {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        (target as ExploreBaseActivity<*, *>).fetchData()
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        Messages.ImagePickerApi.c(
            target as Messages.ImagePickerApi,
            message,
            reply
        )
    }
}
