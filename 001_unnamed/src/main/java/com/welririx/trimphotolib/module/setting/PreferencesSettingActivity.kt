/*
 * Builds the preferences screen from saved state. onCreate reads the upload-duplicate and
 * move-collision strategies from the view model's config, and three per-user boolean flags from
 * AlbumPrefs. It uses them to set each row's starting selection or switch state, then attaches
 * that row's listener. The two choice rows pass Ref holders to their listeners, so the listener
 * and this method share one mutable value. initView only pads the content column below the top
 * inset.
 */
package com.welririx.trimphotolib.module.setting

import android.os.Bundle
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityPreferencesSettingBinding
import com.welririx.trimphotolib.views.TitleBar
import kotlin.jvm.internal.Ref
import unnamed.AlbumPrefs
import unnamed.CollisionPolicy
import unnamed.PersistCallback
import unnamed.PlayWifiSetting
import unnamed.PreferenceSelectListener
import unnamed.PreferenceToggleListener
import unnamed.PreferencesEventHandler
import unnamed.PreferencesViewModel
import unnamed.RepeatStrategyListener
import unnamed.UserSession
import unnamed.WifiLoadStatusListener
import unnamed.applyTopInset

class PreferencesSettingActivity:BaseTitleVmActivity<ActivityPreferencesSettingBinding, PreferencesViewModel>() {

    lateinit var deleteWithLocalSetting: ToggleSetting
    override fun getTitleBar(): TitleBar { return binding.titleBar }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.llContent.applyTopInset(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isAutoBackup = Ref.BooleanRef()
        // The nullable String equals extension returns false when config is null, and the match is
        // case-sensitive, so anything but exactly "ignore" preselects index 1.
        isAutoBackup.element = viewModel.config?.repeatStrategy.equals("ignore", false)
        val autoBackupList = listOf(getString(R.string.backup_repeat_ignore),getString(R.string.backup_repeat_keep))
        binding.layoutUploadRepeatHandle.setItems(autoBackupList, if (isAutoBackup.element) 0 else 1, RepeatStrategyListener(isAutoBackup, this))
        val moveRepeatStrategyList = listOf(getString(R.string.same_name_file_ignore),getString(R.string.same_name_file_cover),getString(R.string.same_name_file_ask))
        val moveRepeatStrategy = Ref.ObjectRef<CollisionPolicy>()
        // valueOf throws for an unknown name, so runCatching falls back to ask; a missing config
        // also resolves to "ask".
        moveRepeatStrategy.element = runCatching { CollisionPolicy.valueOf(viewModel.config?.overwriteStrategy ?: "ask") }.getOrDefault(CollisionPolicy.ask)

        // The enum ordinal doubles as the list index, so the three labels must stay in the same
        // order as CollisionPolicy's constants.
        binding.layoutMoveRepeatHandle.setItems(moveRepeatStrategyList, moveRepeatStrategy.element.ordinal, PreferenceSelectListener(moveRepeatStrategy, moveRepeatStrategyList, this))

        // Keys are scoped per user through UserSession.userKey, and an absent key reads as false.
        val swWifiLoadStatus = AlbumPrefs.get().getBoolean(UserSession.userKey("load_origin_img_on_wifi"),false)
        binding.swWifiLoad.setSwitchStatus(swWifiLoadStatus)
        binding.swWifiLoad.setOnStatusListener(WifiLoadStatusListener())

        val shouldPlayVideoOnWifi:Boolean = AlbumPrefs.get().getBoolean(UserSession.userKey("play_video_on_wifi"), false)
        binding.swWifiPlayVideo.setSwitchStatus(shouldPlayVideoOnWifi)
        binding.swWifiPlayVideo.setOnStatusListener(PlayWifiSetting())

        // Built from the same per-user delete_with_local flag that the switch below shows.
        deleteWithLocalSetting = ToggleSetting(
            initialEnabled = AlbumPrefs.get().getBoolean(UserSession.userKey("delete_with_local"), false),
            onPersist = PersistCallback(),
            onEvent = PreferencesEventHandler(this)
        )
        binding.swDeleteWithLocal.setSwitchStatus(AlbumPrefs.get().getBoolean(UserSession.userKey("delete_with_local"), false))
        binding.swDeleteWithLocal.setOnStatusListener(PreferenceToggleListener(this))
    }
}
