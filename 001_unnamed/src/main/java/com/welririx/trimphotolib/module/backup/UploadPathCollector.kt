/*
 * Turns an upload path result into the path description. It hands the device path to a translator
 * callback, then, if upload access exists, shows the remaining quota in the brand color or a
 * not-enough warning in the warning color. A null result is ignored, and an empty path shows a
 * failure tip and stops.
 */
package com.welririx.trimphotolib.module.backup

import androidx.core.text.HtmlCompat
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PathTranslateCallback
import unnamed.PathTranslatorHolder
import unnamed.SizeFormatter
import unnamed.showTip

class UploadPathCollector(
    private val activity: BackupSettingActivity
) : FlowCollector<UploadPathResult_v2?> {
    override suspend fun emit(
        result: UploadPathResult_v2?
    ) {
        if (result == null) {
            return
        }
        // Only an empty, non-null path fails here; a null path goes on to the translator.
        if (result.deviceBackupPath?.isEmpty() == true) {
            activity.showTip(activity.getString(R.string.upload_path_fail))
            return
        }

        val path = result.deviceBackupPath
        val callback = PathTranslateCallback(activity)
        PathTranslatorHolder.getTranslator()?.translatePath(path, callback)
        if (!result.upload.hasAccess) {
            return
        }

        // Remaining space is quotaMax minus quotaCurr; zero or less, for example 10 - 12, takes
        // the warning branch.
        val remainSize = result.upload.run { quotaMax - quotaCurr }
        val remainSizeStr = SizeFormatter.format(remainSize, "0.00")
        if (remainSize > 0) {
            val remainHint = activity.getString(R.string.remaining_capacity)
            val remainSpaceHint = String.format(
                "<font color='%s'>%s</font>",
                activity.resources?.getColor(color.fn_text_brand),
                remainSizeStr
            )
            // The colored size is put into the remaining_capacity string before HTML parsing, so
            // that string's placeholder receives the font markup.
            val spannable = HtmlCompat.fromHtml(
                java.lang.String.format(remainHint, remainSpaceHint), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            activity.setBackupPathDesc(spannable)
        } else {
            val remainHint = String.format(
                "<font color='%s'>%s</font>",
                activity.resources?.getColor(color.fn_text_warn),
                activity.getString(R.string.remaining_not_enough)
            )
            val spannable = HtmlCompat.fromHtml(remainHint, HtmlCompat.FROM_HTML_MODE_LEGACY)
            activity.setBackupPathDesc(spannable)
        }
    }
}
