/*
 * Requests the floating-window permission along with the requester's other permissions and runs
 * the callback only when every one is granted. A partial grant or an ordinary denial shows a
 * failure toast and stops. A permanent denial shows its own toast, then either launches an intent
 * from IntentUtils.build when the denied list is empty, or adds a headless
 * PermissionRequestFragment carrying the denied permissions and a handler built from the callback.
 */
package com.lorviro.player.widget.util

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.lorviro.player.R
import unnamed.ActivityResultHandler2
import unnamed.ArrayUtils
import unnamed.IntentLauncher
import unnamed.IntentUtils
import unnamed.PermissionCallback
import unnamed.PermissionRequestFragment
import unnamed.PermissionRequester2

class TrimPlayerPermissionsUtil {
    companion object {
        fun getPermission(context: Activity, callback: () -> Unit) {
            val permissionsChecker = PermissionRequester2(context)
            // SYSTEM_ALERT_WINDOW is added only when missing, so the requester's list holds it
            // once.
            if (!ArrayUtils.containsString(permissionsChecker.permissions, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                permissionsChecker.permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            }
            permissionsChecker.request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant ends here and the callback never runs.
                    if (!allGranted) {
                        Toast.makeText(context, context.getString(R.string.player_floating_window_permission_failed), Toast.LENGTH_SHORT).show()
                        return
                    }
                    callback()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        Toast.makeText(context, context.getString(R.string.player_floating_window_permission_denied_forever), Toast.LENGTH_SHORT).show()
                        val handler = ActivityResultHandler2(callback)
                        // An empty denied list leads to the intent launch; otherwise the denied
                        // permissions go to the fragment.
                        if (permissions.isEmpty()) {
                            val intent = IntentUtils.build(context, null)
                            val launcher: IntentLauncher.Launcher = IntentLauncher.Launcher(context)
                            IntentLauncher.start(launcher, intent)
                        } else {
                            val frag = PermissionRequestFragment(0)

                            val bundle = Bundle()
                            // putStringArrayList needs an ArrayList, so any other list type is
                            // copied into one.
                            if (permissions is ArrayList<*>) {
                                bundle.putStringArrayList("request_permissions", permissions as java.util.ArrayList<String>)
                            } else {
                                bundle.putStringArrayList("request_permissions", ArrayList(permissions))
                            }
                            frag.arguments = bundle
                            frag.retainInstance = true
                            frag.requestReady = true
                            frag.callback = handler
                            // The fragment is added without a view, and commitAllowingStateLoss
                            // lets the transaction proceed even after the Activity has saved its
                            // state.
                            context.fragmentManager?.apply {
                                beginTransaction().add(frag, frag.toString()).commitAllowingStateLoss()
                            }
                        }
                    } else Toast.makeText(context, context.getString(R.string.player_floating_window_permission_failed), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
