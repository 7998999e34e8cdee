package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welririx.libframework.framework.base.BaseVMFragment
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentSettingBinding
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.checkrepeat.CheckRepeatActivity
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity

/**
 * The Settings tab of the photo library: a list of entries, each opening its page (backup settings, the NAS's photo
 * folders, AI settings, preferences, duplicates, free space, recycle bin).
 */
class SettingsFragment : BaseVMFragment<FragmentSettingBinding, BaseViewModel>(), View.OnClickListener, PhotoBackupHost {

    override fun initView(savedInstanceState: Bundle?) {
        listOf(
            binding.mBackupSetting, binding.layoutPreferencesSetting, binding.layoutCheckRepeat,
            binding.layoutRelease, binding.layoutRecyclebin
        ).forEach { it.setOnClickListener(this) }
        binding.mFolderManager.setOnClickListener(ActionClickListener3(this, 2))
        binding.layoutAiSetting.setOnClickListener(AiAlbumSettingClickAction())
    }

    /** Back from the folder manager: nothing on this tab shows the folders. */
    override fun launch(block: LaunchScope.LaunchBlock) {}

    override fun onClick(v: View) {
        val page: Class<out Activity> = when (v.id) {
            R.id.mBackupSetting -> BackupSettingActivity::class.java
            R.id.layoutPreferencesSetting -> PreferencesSettingActivity::class.java
            R.id.layoutCheckRepeat -> CheckRepeatActivity::class.java
            R.id.layoutRelease -> ReleaseSpaceActivity::class.java
            R.id.layoutRecyclebin -> RecyclebinActivity::class.java
            else -> return
        }
        startActivity(Intent(requireContext(), page))
    }
}
