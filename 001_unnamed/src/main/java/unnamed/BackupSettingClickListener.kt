package unnamed

import android.view.View
import com.welririx.libstyle.R
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import kotlin.jvm.internal.Ref

class BackupSettingClickListener(
    private val activity: BackupSettingActivity,
    private val modeRef: Ref.ObjectRef<SelectionMode>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog opens on the current rule held in modeRef, falling back to the default;
        // modeRef is also handed to the select listener.
        val defaultRule = modeRef.element ?: SelectionMode.all
        val selectListener = BackupRuleSelectListener(activity, modeRef)
        BackupRuleSelectorDialog(
                context = activity,
                themeResId = R.style.inputDialog
            ).apply {
                backupMode = defaultRule
                listener = selectListener
                show()
            }
    }
}
