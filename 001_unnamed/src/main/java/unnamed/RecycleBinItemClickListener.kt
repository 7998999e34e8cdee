package unnamed

import android.view.View
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import com.lorviro.app.pigeon.NativeCommonCallFlutterApi
import io.flutter.plugin.common.BasicMessageChannel

/**
 * owner and recycleBinView are cast per use to adapter and view here, or to callback and String in
 * reply. A mismatched type throws ClassCastException.
 */
class RecycleBinItemClickListener(
    private val owner: Any,
    private val recycleBinView: Any
) : BasicMessageChannel.Reply<Any?>, BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(listAdapter: BaseListAdapter<*, *>, view: View, index: Int) {
        val adapter = owner as RecycleBinAdapter
        val binView = recycleBinView as RecycleBinView

        val item = adapter.getItemOrNull(index)
        // Only Nomal items react; other types and out-of-range indexes are ignored.
        if (item?.itemType == ItemType.Nomal) {
            if (binView.selectMode) {
                // Date is read first so the day group's check state is recomputed after the
                // toggle.
                val date = item.dateGroupByDay
                adapter.toggleSelect(index)
                adapter.updateDateGroupCheck(date)
            } else {
                binView.callback?.onSelectionChanged(index, adapter.photoList)
            }
        }
    }

    override fun reply(reply: kotlin.Any?) {
        NativeCommonCallFlutterApi.handleReply(owner as (kotlin.Any?) -> kotlin.Unit, recycleBinView as (kotlin.String), reply)
    }
}
