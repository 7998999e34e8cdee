/*
 * Serves two roles through untyped fields. As an item click listener, owner is the
 * RecycleBinAdapter and recycleBinView is the RecycleBinView. As a channel reply, owner is the
 * result callback and recycleBinView is the channel name, so each instance must be built with the
 * pair its use casts to.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import io.flutter.plugin.common.BasicMessageChannel

class RecycleBinItemClickListener(
    private val owner: Any,
    private val recycleBinView: Any
) : BasicMessageChannel.Reply<Any?>, BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(listAdapter: BaseListAdapter<*, *>, view: View, index: Int) {
        val adapter = owner as RecycleBinAdapter
        val binView = recycleBinView as RecycleBinView

        val item = adapter.getItemOrNull(index)
        // Only normal items react. In select mode a tap toggles the item and refreshes its day
        // group; otherwise the callback gets the index and a copy of the list.
        if (item?.itemType == ItemType.Nomal) {
            if (binView.selectMode) {
                val date = item.dateGroupByDay
                adapter.toggleItem(index)
                adapter.refreshGroupState(date)
            } else {
                binView.callback?.onSelectionChanged(index, ArrayList(adapter.items))
            }
        }
    }

    override fun reply(reply: kotlin.Any?) {
        // A pigeon reply: [value] on success, [code, message, details] on an error, else no channel.
        val callback = owner as (Result<kotlin.Any?>) -> kotlin.Unit
        callback(if (reply !is List<*>) Result.failure(com.lorviro.app.pigeon.createConnectionError(recycleBinView as kotlin.String))
            else if (reply.size > 1) Result.failure(com.lorviro.app.pigeon.FlutterError(reply[0] as kotlin.String, reply[1] as kotlin.String?, reply[2]))
            else Result.success(reply.getOrNull(0)))
    }
}
