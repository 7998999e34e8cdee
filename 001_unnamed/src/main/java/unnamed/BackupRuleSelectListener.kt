/*
 * Handles a backup-rule choice. It records the chosen SelectionMode in the shared ref, stores the
 * mode under an account-scoped key, clears the scope-reset entry and reports the change. Choosing
 * new also pushes a disabled status with zeroed counters, and every choice ends by showing the
 * current rule on the activity.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import kotlin.jvm.internal.Ref

class BackupRuleSelectListener(
    private val `$activity`: BackupSettingActivity,
    private val `$selected`: Ref.ObjectRef<SelectionMode>,
) : (SelectionMode) -> Unit {
    override fun invoke(it: SelectionMode) {

        // Updates the ref shared with the code that built this listener, so reads there see the
        // new mode.
        `$selected`.element = it
        val store = PreferenceStore.getInstance()
        val ruleKey = AccountScope.scopedKey("backup_rule")
        // The enum constant's name is what gets stored, so renaming a SelectionMode constant
        // changes the stored value.
        store.putString(it.name, ruleKey)
        // Runs on every pick, even when the same rule is chosen again.
        PreferenceStore.getInstance().remove(AccountScope.scopedKey("backup_rule_scope_reset"))
        SettingSync.report(`$activity`, BackupManager.NasTarget.BACKUP_RULE, false)
        when (it) {
            SelectionMode.new -> {

                // Only new pushes a disabled status with zeroed counters; other modes keep the
                // current status.
                val initialState = BackupStatus.Disable
                val statusInfo = BackupViewState(
                    "disabled",
                    initialState,
                    ResourceUtils.getString(R.string.no_more_backup),
                    initialState.errorSolution(),
                    initialState.fileCount(),
                    initialState.fileCountText(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    0,
                    0,
                    0,
                    0L,
                    0.0f
                )
                `$activity`.updateBackupStatus(statusInfo)
            }

            else -> {

            }
        }

        // Runs for every mode, after any status update made in the branch above.
        `$activity`.showCurrentRule(it)
    }
}
