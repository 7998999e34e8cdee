/*
 * On click, opens the backup path page as a Flutter dialog sized to 90% of
 * StringResources.screenHeight. It hands the route manager an AlbumInitPathCallback built on the
 * activity, and nothing opens while routeManager is null.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.init.AlbumInitActivity

class AlbumInitBackupPathClickListener(private val activity: AlbumInitActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val extras =
            hashMapOf<String, Any>("dialogHeight" to (StringResources.screenHeight * 0.9f).toFloat())
        val navFlutterParams = NavFlutterParams(
            PageRoutes.backupPathSelectedPage.path,
            extras
        )
        val callback = AlbumInitPathCallback(activity)
        FlutterEngineHolder.routeManager?.pushToFlutterDialog(navFlutterParams, callback)


    }


}
