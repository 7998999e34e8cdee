package unnamed

import com.welririx.trimphotolib.bean.UserInfoResult
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * What the photo library holds of the Flutter side: the navigator that opens Flutter pages (set where the app
 * starts), the shared "trim" engine and the signed-in user's info once a page has loaded it.
 */
object FlutterEngineHolder {
    @JvmStatic
    var routeManager: FlutterNavigator? = null

    // The names callers give the same navigator.
    val navigator: FlutterNavigator? get() = routeManager
    val flutterNavigator: FlutterNavigator? get() = routeManager
    val flutterBridge: FlutterNavigator? get() = routeManager
    val current: FlutterNavigator? get() = routeManager
    val appEventChannel: FlutterNavigator? get() = routeManager

    var currentUserInfo: UserInfoResult? = null

    val flutterEngine: FlutterEngine? get() = FlutterEngineCache.getInstance().get("trim")
}
