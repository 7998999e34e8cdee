/*
 * Handles the delete-with-local toggle. Turning it on from off only asks for confirmation and
 * leaves the value unchanged, while every other change is applied, persisted and rendered.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import com.welririx.trimphotolib.module.setting.ToggleSetting

/**
 * “同时删除本地”开关的切换回调：请求开启且当前未开启时只发出请求事件，
 * 否则更新取值并通知。
 */
class PreferenceToggleListener(
    private val `$activity`: PreferencesSettingActivity,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        val deleteWithLocalSetting = `$activity`.deleteWithLocalSetting
        val onEvent = deleteWithLocalSetting.onEvent
        if (it && !deleteWithLocalSetting.isEnabled) {
            onEvent(ToggleSetting.SettingEvent.RequestConfirmation)
        } else {
            deleteWithLocalSetting.isEnabled = it
            deleteWithLocalSetting.onPersist(it)
            onEvent(ToggleSetting.SettingEvent.Render(it))
        }
    }
}
