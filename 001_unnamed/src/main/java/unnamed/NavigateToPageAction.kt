/*
 * Pushes the Flutter route for PageRoutes.transPage with page_index 0. It does nothing when
 * FlutterEngineHolder.navigator is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams

class NavigateToPageAction : Function0<Unit> {
    override fun invoke() {
        val route = PageRoutes.transPage.path
        val params = hashMapOf<String, Any>("page_index" to 0)
        val navFlutterParams = NavFlutterParams(route, params)
        FlutterEngineHolder.navigator?.pushToFlutter(navFlutterParams, null)
    }
}
