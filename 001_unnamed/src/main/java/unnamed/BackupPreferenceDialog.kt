/*
 * Shows a dialog for picking a backup directory strategy. Each row click stores the chosen
 * BackupStrategy and calls updateCheckState, which hides every check mark, reports the choice
 * through onPreferenceChanged and shows the mark for the current value. The background switches to
 * a tablet drawable when the screen's shortest side is at least 600dp. Both lateinit properties
 * must be set before the window layout is applied, because applyWindowLayout calls
 * updateCheckState.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.DialogBackupPreferenceSelectorBinding
import kotlin.math.min

/**
 * 备份目录偏好选择弹窗。
 */
class BackupPreferenceDialog(context: Context, themeResId: Int) :
    BaseAdaptPadDialog<DialogBackupPreferenceSelectorBinding>(context, themeResId) {

    lateinit var backupPreference: BackupStrategy
    internal lateinit var onPreferenceChanged: BackupDirSelectListener

    override fun getDimAmount(): Float = 0.7f

    override fun getBackgroundResId(): Int {
            val ctx: Context? = context
            // 屏幕最短边（dp）
            val smallestWidthDp = if (ctx == null) {
                // Without a context the width counts as 0dp, which picks the phone background.
                0
            } else {
                // The loop keeps the smaller of the two screen sides in pixels, then divides by
                // density and rounds to the nearest dp, e.g. 1600px at density 2.0 gives 800dp and
                // the pad background.
                val screenSize = ScreenUtils.getScreenSize(ctx)
                var minSide = screenSize[0]
                for (i in 0 until 2) {
                    minSide = min(minSide, screenSize[i])
                }
                (minSide / ctx.resources.displayMetrics.density + 0.5f).toInt()
            }
            return if (smallestWidthDp >= 600) {
                R.drawable.bg_common_dialog_pad_checked
            } else {
                R.drawable.bg_common_dialog_checked
            }
        }

    override fun onBindListeners() {
        mBinding.layoutBackUpDefault.setOnClickListener {
            backupPreference = BackupStrategy.Default
            updateCheckState()
        }
        mBinding.layoutBackUpByPhotoDate.setOnClickListener {
            backupPreference = BackupStrategy.PhotoDate
            updateCheckState()
        }
        mBinding.layoutBackUpByDeviceDir.setOnClickListener {
            backupPreference = BackupStrategy.DeviceDir
            updateCheckState()
        }
        mBinding.layoutBackUpByDeviceDir.setOnClickListener {
            backupPreference = BackupStrategy.DeviceDir
            updateCheckState()
        }
        mBinding.layoutBackUpBySameDir.setOnClickListener {
            backupPreference = BackupStrategy.SameDir
            updateCheckState()
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
        // Runs after layout so the initial preference's check mark is shown and reported once when
        // the dialog opens.
        updateCheckState()
    }

    fun updateCheckState() {
        with(mBinding) {
            tvDefaultCheck.visibility = View.GONE
            tvDeviceDirCheck.visibility = View.GONE
            tvPhotoDateCheck.visibility = View.GONE
            tvSameDirBackupCheck.visibility = View.GONE
        }
        // The listener fires on every call, including the one at layout and clicks on the row
        // already selected.
        onPreferenceChanged.invoke(backupPreference)
        when (backupPreference) {
            BackupStrategy.Default -> mBinding.tvDefaultCheck.visibility = View.VISIBLE
            BackupStrategy.PhotoDate -> mBinding.tvPhotoDateCheck.visibility = View.VISIBLE
            BackupStrategy.DeviceDir -> mBinding.tvDeviceDirCheck.visibility = View.VISIBLE
            BackupStrategy.SameDir -> mBinding.tvSameDirBackupCheck.visibility = View.VISIBLE
        }
    }
}
