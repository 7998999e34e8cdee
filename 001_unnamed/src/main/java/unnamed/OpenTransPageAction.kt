/*
 * Pushes the RoutePath.transPage Flutter route with page_index set to 1 through the held
 * navigator. Nothing is pushed when no navigator is set, and both arguments go unused.
 */
package unnamed

import android.content.Context
import com.welririx.trimphotolib.bean.NavFlutterParams
import java.util.HashMap

class OpenTransPageAction :  (Context, NavContext) -> Unit {
    override operator fun invoke(context: Context, data: NavContext) {
        val routeSettings = HashMap<String, Any>()
        routeSettings["page_index"] = 1
        val params = NavFlutterParams(RoutePath.transPage.path, routeSettings)
        FlutterEngineHolder.navigator?.push(params, null)
    }
}
