/*
 * Requests MANAGE_EXTERNAL_STORAGE for the activity, with a BooleanResultHandler bound to this
 * producer, then suspends until the channel is closed.
 */
package unnamed

import android.Manifest
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 请求所有文件管理权限，并挂起直到通道关闭
 */
suspend inline fun ProducerScope<Any>.awaitDirectDeletePermission(activity: ReleaseSpaceActivity) {
    StoragePermissionHelper.requestPermissions(
        activity,
        arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE),
        BooleanResultHandler(this),
    )
    // Without this, the producer block would return right after issuing the request.
    awaitClose { }
}
