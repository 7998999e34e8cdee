/*
 * Opens the transfer list Flutter page with page_index 0; nothing happens while no route manager
 * is set.
 */
package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import java.util.HashMap

/** 打开传输列表页 */
internal fun openTransPage() {
    val page = RoutePath.transPage
    val mutableMapOf = HashMap<String, Any>().apply { put("page_index", 0) }
    val navParams = NavFlutterParams(
        viewName = page.path,
        args = mutableMapOf,
    )
    FlutterRouteHolder.routeManager?.pushToFlutter(navParams, null)
}
