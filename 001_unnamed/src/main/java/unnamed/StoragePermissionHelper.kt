/*
 * Checks and requests the media storage permissions from a live Activity, showing an explanation
 * dialog while the system request runs. Both request methods share one lazily created dialog
 * manager. They also share a flow that tells collectors to send the user to settings when the
 * permission is denied for good. The dialog is shown before the requester is set up.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import com.welririx.libstyle.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object StoragePermissionHelper {
    /**
     * Created with no replay or buffer, so emit waits for current collectors to take the value,
     * and a value emitted while none are collecting is dropped.
     */
    val eventFlow = MutableSharedFlow<PermissionGroup>()
    val MEDIA_PERMISSIONS = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.ACCESS_MEDIA_LOCATION"
    )

    /**
     * True when image and video read are both granted, or when full storage management is granted.
     * Media location access is not needed for true.
     */
    fun hasMediaPermission(context: Context): Boolean =
        (PermissionChecker.isGranted(context, listOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")))
            || PermissionChecker.isGranted(context, listOf("android.permission.MANAGE_EXTERNAL_STORAGE"))

    fun requestMediaPermission(context: Context, cb: (Boolean) -> Unit) {
        val mediaPerms = MEDIA_PERMISSIONS
        // A context that is not a live Activity makes this do nothing, and cb is never called.
        if (context is Activity && !context.isDestroyed && !context.isFinishing) {
            // Only the first entry is checked, and a check that throws counts as not denied. When
            // it reports the permission denied for good, the settings guide's event is emitted and cb is not called.
            if (((runCatching { context.checkPermission(mediaPerms[0]) }).getOrNull()) ?: false) {
                MainScope().launch {
                    eventFlow.emit(PermissionGroup.MEDIA)
                }
            } else {
                // The singleton is created on first use, so every request and both callbacks below
                // work on the same dialog manager.
                if (PermissionDialogManager.Companion.instance == null) {
                    PermissionDialogManager.Companion.instance = PermissionDialogManager()
                }
                val mDialogManager = PermissionDialogManager.Companion.instance!!
                mDialogManager.show(context, context.resources.getString(
                    R.string.icon_image_2_fill),
                    context.resources.getString(com.welririx.trimphotolib.R.string.permission_media),
                    StringResources.format(com.welririx.trimphotolib.R.string.permission_media_desc, "云桥")
                )

                val requester = PermissionRequester(context)
                // The three permissions are passed as the single element of an outer array.
                requester.setPermissions(arrayOf(mediaPerms))
                requester.setCallback(object : PermissionCallback {
                    override fun onDenied(permissions: List<String>, permanently: Boolean) {
                        if (PermissionDialogManager.Companion.instance == null) {
                            PermissionDialogManager.Companion.instance = PermissionDialogManager()
                        }
                        PermissionDialogManager.Companion.instance!!.dismiss()
                        // A plain denial only closes the dialog. cb is not called on any denial,
                        // permanent or not.
                        if (permanently) {
                            MainScope().launch {
                                eventFlow.emit(PermissionGroup.MEDIA)
                            }
                        }
                    }

                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (PermissionDialogManager.Companion.instance == null) {
                            PermissionDialogManager.Companion.instance = PermissionDialogManager()
                        }
                        PermissionDialogManager.Companion.instance!!.dismiss()
                        // allGranted is passed through unchanged, so a partial grant reports
                        // false.
                        cb(allGranted)
                    }
                })
            }
        }
    }

    /** Asks for the media permissions; [onGranted] runs once all are granted. */
    fun requestPermission(context: Context, onGranted: () -> Unit) = requestMediaPermission(context) { if (it) onGranted() }

    /**
     * Works like requestMediaPermission for any permission array, with the permanent-denial result
     * and the requester's outcomes reported through succ_err and succ.
     */
    fun requestPermissions(
        context: Context,
        perms: Array<String> = MEDIA_PERMISSIONS,
        succ_err: (Boolean) -> Unit = EmptyResultCallback(),
        succ: (Unit) -> Unit = NoOpUnusedAction()
    ) {
        if (context is Activity && !context.isDestroyed && !context.isFinishing) {
            // When the first entry is MANAGE_EXTERNAL_STORAGE, the denied-for-good result is
            // forced to false, so that request always goes through the dialog and the requester.
            if (((runCatching { context.checkPermission(perms[0]) }).getOrNull() ?: false).let { if (perms[0] == Manifest.permission.MANAGE_EXTERNAL_STORAGE) false else it }) {
                MainScope().launch {
                    eventFlow.emit(PermissionGroup.MEDIA)
                }

                // The denied-for-good path reports false through succ_err.
                succ_err(false)
            } else {
                if (PermissionDialogManager.Companion.instance == null) {
                    PermissionDialogManager.Companion.instance = PermissionDialogManager()
                }
                val mDialogManager = PermissionDialogManager.Companion.instance!!
                mDialogManager.show(context, context.resources.getString(
                    R.string.icon_image_2_fill),
                    context.resources.getString(com.welririx.trimphotolib.R.string.permission_media),
                    StringResources.format(com.welririx.trimphotolib.R.string.permission_media_desc, "云桥")
                )

                val requester = PermissionRequester(context)
                // Results are handed to a callback object built with succ_err as the denial
                // callback and succ as the grant callback.
                requester.setPermissions(arrayOf(perms))
                requester.setCallback(
                    StoragePermissionCallback(
                        onDeniedCallback = succ_err,
                        onGrantedCallback = succ
                    )
                )
            }
        }
    }


}
