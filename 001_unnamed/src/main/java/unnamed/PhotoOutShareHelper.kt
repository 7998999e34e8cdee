package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PhotoOutShareHelper {
    var pendingParams: HashMap<String, Any>? = null
    val scope = CoroutineScopes.mainScope()
    fun createOutShare(params: HashMap<String, Any>) {
        FlutterEngineHolder.navigator?.pushToFlutter(
            NavFlutterParams(RoutePath.albumOutShareCreate.path, params)
        ) {
            // Runs after the create page is pushed: waits 500 ms, then opens the success page only
            // if pendingParams is set by then.
            scope.launch {
                delay(500)
                pendingParams?.let {
                    FlutterEngineHolder.navigator?.pushToFlutter(
                        NavFlutterParams(RoutePath.albumOutShareSuccess.path, it, true),
                        null
                    )
                }
            }
        }
    }
}
