/*
 * Opens the album share settings Flutter page on click, passing the album id and a vertical layout
 * flag; the click does nothing when no navigator is held.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.NavFlutterParams

internal class AlbumShareClickListener(private val albumDetail: AlbumDetailResult) : View.OnClickListener {
    override fun onClick(v: View?) {
        val params = HashMap<String, Any>()
        params["albumId"] = albumDetail.albumId.toInt()
        params["showVertical"] = true
        val pageParams = NavFlutterParams(PageRoutes.albumShareSettingPage.path, params)
        FlutterEngineHolder.navigator?.pushToFlutter(pageParams, null)
    }
}
