/*
 * Holds at most one permission-explanation dialog: show builds and displays a new one with the
 * given icon text, name and description, and dismiss closes and forgets it.
 */
package unnamed

import android.content.Context

class PermissionDialogManager {
    @JvmField
    var dialog: PermissionDescribeDialog? = null

    fun dismiss() {
        // With no dialog held this does nothing, so a repeated call is harmless.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    fun show(context: Context, imageName: String, permissionName: String, permissionDesc: String) {
        val sss = PermissionDescribeDialog(context)
        sss.iconText = imageName
        sss.permissionName = permissionName
        sss.permissionDesc = permissionDesc
        // A dialog already held is replaced without being closed, so dismiss reaches only the
        // latest one.
        dialog = sss
        sss.show()
    }

    companion object {
        @JvmField
        var instance: PermissionDialogManager? = null
    }
}
