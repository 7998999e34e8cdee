/*
 * One click listener for two screens, chosen by kind: kind 0 picks the device-directory backup
 * strategy, refreshes the dialog's check state and closes it; any other kind asks the time
 * picker's listener to show the settings fragment on the left.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher5 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher5(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The target must be the type the kind expects, or the cast throws.
                BackupPreferenceDialog backupPreferenceDialog = (BackupPreferenceDialog) this.target;
                backupPreferenceDialog.backupPreference = BackupStrategy.DeviceDir;
                backupPreferenceDialog.updateCheckState();
                backupPreferenceDialog.dismiss();
                return;
            default:
                SlideLeftAction slideLeftAction = ((TitleTrailerTimePickFragment) this.target).pickerListener;
                // With no listener set the click does nothing.
                if (slideLeftAction != null) {
                    slideLeftAction.showSettingFragmentLeft();
                    return;
                }
                return;
        }
    }
}
