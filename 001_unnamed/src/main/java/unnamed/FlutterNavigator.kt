package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams

/**
 * Opens Flutter pages from native pages: a full page, or a sheet over the current page. [RouteManager] does it;
 * [FlutterEngineHolder] hands it to the photo library. A callback gets the page's result once, when it closes.
 */
interface FlutterNavigator {
    fun pushToFlutter(params: NavFlutterParams, callback: ((Result<*>) -> Unit)?)

    fun pushToFlutterDialog(params: NavFlutterParams, callback: ((Result<*>) -> Unit)?)

    /** Writes the route cache out. */
    fun flushCache()

    // The names some callers use for the same calls.
    fun push(params: NavFlutterParams, callback: ((Result<*>) -> Unit)?) = pushToFlutter(params, callback)

    fun navigate(params: NavFlutterParams, callback: ((Result<*>) -> Unit)? = null) = pushToFlutter(params, callback)

    fun refresh() = flushCache()

    companion object {
        val router: FlutterNavigator? get() = FlutterEngineHolder.routeManager
        val navigator: FlutterNavigator? get() = FlutterEngineHolder.routeManager
        val delegate: FlutterNavigator? get() = FlutterEngineHolder.routeManager

        /** Opens the page when a navigator is set; without one nothing opens and the callback is dropped. */
        fun navigate(params: NavFlutterParams, callback: ((Result<*>) -> Unit)? = null) {
            FlutterEngineHolder.routeManager?.pushToFlutter(params, callback)
        }
    }
}
