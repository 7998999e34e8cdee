/*
 * Shows a permission guide dialog for each PermissionGroup that StoragePermissionHelper.eventFlow
 * emits while BaseTitleVmActivity collects it.
 */
package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.GuidePermissionDialog
import unnamed.PermissionGroup

class PermissionFlowCollector(private val activity: BaseTitleVmActivity<*, *>) :
    FlowCollector<PermissionGroup> {
    override suspend fun emit(command: PermissionGroup) {
        // Only LOCATION passes its group to the dialog; any other group gets the plain dialog, and
        // both use the tag "perm".
        when (command) {
            PermissionGroup.LOCATION -> GuidePermissionDialog(
                activity,
                command
            ).show(activity.supportFragmentManager, "perm")

            else -> GuidePermissionDialog(
                activity
            ).show(activity.supportFragmentManager, "perm")
        }
    }
}
