/*
 * Adapts one target object to two callbacks. List item clicks go to
 * PhotoGridFragment.handleItemClick, and channel messages deliver a ResultCallback3 wrapping the
 * reply without passing on the message itself. The target must therefore be the type that the
 * firing callback casts to.
 */
package unnamed

import android.view.View
import io.flutter.plugin.common.BasicMessageChannel

class MessageHandlerForwarder(private val target: Any) : BasicMessageChannel.MessageHandler<Any>,
    BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(
        adapter: BaseListAdapter<*, *>,
        view: View,
        position: Int
    ) {
        PhotoGridFragment.handleItemClick(target as PhotoGridFragment, adapter, view, position)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        (target as ReplyTarget).deliver(ResultCallback3(reply, 0))
    }

}
