/*
 * Click handler that pushes the AI album setting route to Flutter with an empty map, and does
 * nothing while routeManager is null.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams

val OpenAlbumSettingAction: (View) -> Unit = {
    val data = HashMap<String, Any>()
    val param = NavFlutterParams(RoutePath.aiAlbumSetting.path, data)
    FlutterEngineHolder.routeManager?.pushToFlutter(param, null)
}
