/*
 * Shows a GuidePermissionDialog for each emitted permission group, added under the tag "perm" in
 * the activity's fragment manager.
 */
package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.GuidePermissionDialog
import unnamed.PermissionGroup

class PermissionDialogCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<PermissionGroup> {
    override suspend fun emit(value: PermissionGroup) {
        val dialogType = when (value) {
            PermissionGroup.LOCATION -> 2
            else -> 6
        }

        // Only LOCATION maps to 2 and keeps its own group; every other value reaches the dialog as
        // MEDIA.
        GuidePermissionDialog(
            activity,
            dialogType.takeIf { it == 2 }?.let { value } ?: PermissionGroup.MEDIA
        ).show(activity.supportFragmentManager, "perm")
    }
}
