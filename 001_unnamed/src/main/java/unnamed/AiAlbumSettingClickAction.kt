/*
 * Click handler that pushes the AI album settings Flutter route with empty parameters; skipped
 * when routeManager is null.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams

class AiAlbumSettingClickAction : (View) -> Unit {
    override fun invoke(view: View) {
        val navigateParams = NavFlutterParams(RoutePath.aiAlbumSetting.path, hashMapOf())
        FlutterEngineHolder.routeManager?.pushToFlutter(navigateParams, null)
    }
}
