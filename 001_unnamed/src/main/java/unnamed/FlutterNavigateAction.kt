/*
 * Pushes the transPage Flutter route with page_index 0; nothing happens when routeManager is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams

class FlutterNavigateAction : () -> Unit {
    override fun invoke() {
        FlutterEngineHolder.routeManager?.pushToFlutter(NavFlutterParams(RoutePath.transPage.getPath(), HashMap<String, Any>().apply { put("page_index", 0) }), null)
    }
}
