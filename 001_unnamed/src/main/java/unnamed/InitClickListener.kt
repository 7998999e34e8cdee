/*
 * Handles clicks for two screens, chosen by kind. Kind 0 is the enter button on AlbumInitActivity;
 * any other kind opens BackupSettingActivity from BackupSettingFragment. For kind 0 it hides the
 * enter text, colours the loading text, and records the selected backup path if there is one. It
 * then does one of two things. If reset is enabled, it starts AI initialisation with a computed
 * volume id and stops there. Otherwise it marks the album as initialised and moves on to
 * PhotoActivity. The target must match the kind, or the cast throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.welririx.libstyle.R
import com.welririx.trimphotolib.databinding.ActivityAlbumInitBinding
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity

class InitClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as AlbumInitActivity;
                (activity.binding as ActivityAlbumInitBinding).tvEnter.visibility =
                    View.GONE;
                (activity.binding as ActivityAlbumInitBinding).tvEntryLoading.setColorRes(
                    R.color.fn_text_white
                );
                // The folder chosen on the Dart folder page becomes this phone's backup folder on the NAS.
                if (activity.selectedPath.isNotEmpty()) activity.viewModel.addBackupPath(activity.selectedPath)
                // This reset path returns early, without setting the init flag and without leaving
                // the screen.
                if (activity.enableReset) {
                    val hasLibrary = activity.hasBackupBtn || activity.hasAiPanel
                    var volumeId = 0
                    val loginInfo = LoginInfoHelper.loginInfo
                    val isAdmin = loginInfo != null && loginInfo.admin == 1
                    // There are three cases for the volume id. With no library, it comes from the
                    // pool name. If the user is an admin with exactly one of the AI panel and the
                    // backup button, it is volumeIndex. In every other case it stays 0.
                    if (!hasLibrary) {
                        // Volume number is taken from the selected pool's name after "vol"
                        val name = activity.selectedPool?.name
                        if (name != null) {
                            // substringAfter returns the whole name when "vol" is missing. So
                            // "vol2" gives 2, while "pool" or "vol2a" fail to parse and leave the
                            // id at 0.
                            val suffix = name.substringAfter("vol")
                            if (suffix != null) {
                                val parsed = suffix.toIntOrNull()
                                if (parsed != null) {
                                    volumeId = parsed
                                }
                            }
                        }
                    } else if (isAdmin && (!activity.hasAiPanel || !activity.hasBackupBtn)) {
                        volumeId = activity.volumeIndex
                    }
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch { aiInit(viewModel, volumeId) }
                    return
                }
                // Stores true under the has_init_album key before navigating away.
                val prefs = AlbumPrefs.getInstance()
                val key = LoginInfoHelper.Companion.readString("has_init_album")
                prefs.put(true, key)

                activity.startActivity(
                    Intent(activity, PhotoActivity::class.java).apply {
                        // PhotoActivity is started with FLAG_ACTIVITY_NEW_TASK.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                );

                // Finishing removes the init screen from the back stack.
                activity.finish();
                return;
            }
            else -> {
                // requireContext throws if the fragment is not attached when the click arrives.
                val activity = target as BackupSettingFragment
                activity.startActivity(Intent(activity.requireContext(), BackupSettingActivity::class.java))
            }
        }
    }
}
