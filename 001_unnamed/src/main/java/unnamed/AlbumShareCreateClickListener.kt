/*
 * Opens the album share creation page as a Flutter dialog on click, passing the current album id
 * ("0" when there is no album) and a height of 90% of the screen height.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams

class AlbumShareCreateClickListener(val fragment: BabyAlbumDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val params = HashMap<String, Any>().apply {
            put("albumId", fragment.getViewModel().album?.albumId ?: "0")
            put("dialogHeight", ScreenUtils.screenHeight() * 0.9f)
        }
        val navFlutterParams = NavFlutterParams(RoutePath.albumShareCreatePage.path, params)
        FlutterEngineHolder.flutterNavigator?.pushToFlutterDialog(navFlutterParams, null)
    }
}
