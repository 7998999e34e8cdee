/*
 * Acts as a callback for setting events from the preferences screen. It either asks the user to
 * confirm before deleting along with local files, or sets the on-screen switch to match the state
 * the event carries.
 */
package unnamed

import android.view.Gravity
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ActivityPreferencesSettingBinding
import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import com.welririx.trimphotolib.module.setting.ToggleSetting.SettingEvent

class PreferencesEventHandler(
    private val activity: PreferencesSettingActivity,
) : Function1<SettingEvent, Unit> {
    override fun invoke(event: SettingEvent) {
        // Shows a non-cancelable warning dialog. The decision on confirm is left to
        // DeleteWithLocalConfirmListener, and this branch changes nothing directly.
        if (event == SettingEvent.RequestConfirmation) {
            val warningDialog =
                CommonDialog(activity, CommonDialog.DialogType.Normal, Gravity.START, 8)
            warningDialog.setTitleText(activity.getString(R.string.delete_with_local_preference_warning_title))
            warningDialog.setContentText(activity.getString(R.string.delete_with_local_preference_warning_content))
            warningDialog.setCancelText(activity.getString(R.string.cancel))
            warningDialog.setConfirmText(activity.getString(R.string.confirm_open))
            warningDialog.setCancelable(false)
            warningDialog.listener = DeleteWithLocalConfirmListener(activity)
            warningDialog.show()
            return
        }
        // Render only mirrors event.checked onto the switch and triggers no further logic.
        if (event is SettingEvent.Render) {
            (activity.binding as ActivityPreferencesSettingBinding).swDeleteWithLocal.setSwitchStatus(
                event.checked
            )
            return
        }
        // Any event that is neither RequestConfirmation nor Render ends here with an exception.
        throw NoWhenBranchMatchedException()
    }
}
