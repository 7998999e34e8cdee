/*
 * Handles two separate callbacks for whatever object it wraps. List item clicks treat the object
 * as a CountrysActivity, and Flutter channel messages treat it as an AlbumSharePermApi. Each entry
 * point casts the stored object, so calling it on an object of the other kind throws
 * ClassCastException.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.module.explore.activity.CountrysActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.lorviro.app.pigeon.AlbumSharePermApi
import io.flutter.plugin.common.BasicMessageChannel

class ActivityEventHandler(private val activity: Any) : BasicMessageChannel.MessageHandler<Any?>,
    BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        (activity as CountrysActivity).apply {
            // The item is null when adapter2 or the entry is null. TextUtils.isEmpty counts a null
            // city as empty, so no navigation follows.
            val item = adapter2?.getItem(position) as CountryResult.CountryInfo?
            if (!TextUtils.isEmpty(item?.city)) {
                val request: SearchRequest? = item?.let { SearchRequestMapper.toSearchRequest(it) }
                if (request != null) {
                    SearchResultActivity.start(this, request)
                }
            }
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>?) {
        // The message must be a list whose first element is a number, read as a Long, and whose
        // second is a String. Any other shape throws on the cast.
        val args = message as List<*>
        (activity as AlbumSharePermApi).onShareCloseAndDeleteAlbum((args[0] as Number).toLong(), args[1] as String)
        // The reply is a single-null list, sent only after the call returns without throwing.
        reply?.reply(listOf(null))
    }
}
