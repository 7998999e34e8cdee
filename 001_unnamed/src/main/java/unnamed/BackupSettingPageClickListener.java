/*
 * Click handler that keeps a BackupSettingActivity and, on every click, passes it to the static
 * BackupSettingActivity.openBackupSettingPage; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.backup.BackupSettingActivity;

public final class BackupSettingPageClickListener implements View.OnClickListener {
    public final BackupSettingActivity activity;

    public BackupSettingPageClickListener(BackupSettingActivity backupSettingActivity) {
        this.activity = backupSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BackupSettingActivity.openBackupSettingPage(this.activity);
    }
}
