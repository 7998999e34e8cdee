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
            // Runs with the create page's result (the link it made): waits 500 ms, then opens the
            // success page on it, when there is one.
            @Suppress("UNCHECKED_CAST")
            pendingParams = it.getOrNull() as? HashMap<String, Any>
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
