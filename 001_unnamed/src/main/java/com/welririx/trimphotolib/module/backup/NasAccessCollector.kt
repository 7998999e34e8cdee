/*
 * Shows a warning in the backup path description when NAS storage access is missing, and changes
 * nothing when access exists. The message differs when another path still has access, and it is
 * wrapped in a font tag in the warning color.
 */
package com.welririx.trimphotolib.module.backup

import androidx.core.text.HtmlCompat
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.NasStorageAccess
import kotlinx.coroutines.flow.FlowCollector

class NasAccessCollector(
    private val activity: BackupSettingActivity
) : FlowCollector<NasStorageAccess> {
    override suspend fun emit(
        status: NasStorageAccess
    ) {
        if (status.hadAccess) {
            return
        }
        val hintRes = if (status.hadOtherAccessPath) {
            R.string.nas_current_path_no_access
        } else {
            R.string.nas_no_access
        }
        val hint = String.format(
            "<font color='%s'>%s</font>",
            activity.resources?.getColor(color.fn_text_warn),
            activity.getString(hintRes)
        )
        activity.setBackupPathDesc(
            HtmlCompat.fromHtml(hint, HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
    }
}
