/*
 * Handles two callbacks for one target: list item clicks open search results for the tapped tag,
 * and Flutter channel messages stop observing a device access token.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.TagResult
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.module.explore.activity.TagsActivity
import com.lorviro.app.pigeon.NativeCommonCallApi
import io.flutter.plugin.common.BasicMessageChannel

class TagClickHandler(val target: Any?) : BasicMessageChannel.MessageHandler<Any?>, BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // The click path needs the target to be a TagsActivity, and the message path needs it to
        // be a NativeCommonCallApi.
        val activity = target as TagsActivity
        val tagAdapter = activity.tagAdapter
        // A null adapter or item leaves searchRequest null, so no screen is launched.
        val item = tagAdapter?.getItem(position) as TagResult.TagInfo?
        val searchRequest: SearchRequest? = item?.let { SearchRequestMapper.toSearchRequest(it) }
        if (searchRequest != null) {
            SearchResultActivity.Launcher.start(activity, searchRequest)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        (target as NativeCommonCallApi).stopObserveOPPODeviceAccessToken((message as List<*>)[0] as String?)
        // Replies with a one-element list holding null.
        reply.reply(listOf(null))
    }
}
