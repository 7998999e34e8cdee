package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams

/** A page that opens the backup photo manager and runs a step of its own when it closes. */
interface PhotoBackupHost : LaunchScope {
    companion object {
        /** Opens the Flutter page at [path]; [callback] gets its result when it closes. */
        fun launchForResult(path: RoutePath, callback: BlockCallback) {
            FlutterNavigator.navigate(NavFlutterParams(path.route, HashMap())) { callback(it) }
        }
    }
}
