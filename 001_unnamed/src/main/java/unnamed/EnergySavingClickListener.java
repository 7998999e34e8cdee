/*
 * Click handler that asks BackupManager which battery action applies to the activity and turns the
 * energy-saving switch off when that action is DISABLE_LOW_BATTERY_PROTECTION_AND_RECONCILE. It
 * then always forwards the click to the view model.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.backup.BackupSettingActivity;

import java.util.Objects;

public final class EnergySavingClickListener implements View.OnClickListener {
    public final BackupSettingActivity activity;

    public EnergySavingClickListener(BackupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BackupManager.INSTANCE.resolveBatteryAction(activity) == BackupManager.BatteryAction.DISABLE_LOW_BATTERY_PROTECTION_AND_RECONCILE) {
            activity.getBinding().swEnergySaving.setSwitchStatus(false);
        }
        activity.getViewModel().onEnergySavingClick();
    }
}
