/*
 * Callback for a chosen backup strategy: it stores the choice in the shared Ref so the caller can
 * read it, records the strategy name under the "backup_preference_setting" key, and shows its
 * preferenceName in the activity's label.
 */
package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import kotlin.jvm.internal.Ref

internal class BackupDirSelectListener(
    private val activity: BackupSettingActivity,
    private val selectedDirRef: Ref.ObjectRef<BackupStrategy>,
) : Function1<BackupStrategy, Unit> {
    override fun invoke(p1: BackupStrategy) {
        val backupStrategy = p1
        selectedDirRef.element = backupStrategy
        val key = ScopedKeys.of("backup_preference_setting")
        AnalyticsHolder.getInstance().put(backupStrategy.name, key)
        activity.binding.tvBackupDirPreferenceValue.text = backupStrategy.preferenceName
    }
}
