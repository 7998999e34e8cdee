/*
 * Shows a dialog for choosing a backup selection mode, marks the current mode with a check and
 * reports a changed choice through listener. The caller must set backupMode before the view
 * callbacks run, because they all read it. onBindView picks the wording of the continue row from a
 * stored backup start time. Row clicks for all and new go to separate listener classes that are
 * given this dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.DialogBackupRuleSelectorBinding

class BackupRuleSelectorDialog(context: Context, themeResId: Int):BaseAdaptPadDialog<DialogBackupRuleSelectorBinding>(context, themeResId) {

    /**
     * Reading this lateinit before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var backupMode: SelectionMode
    @JvmField
    var listener: BackupRuleSelectListener? = null


    override fun onBindView() {
        super.onBindView()
        // The continue row is shown only while the current mode is already continue_backup.
        if(backupMode == SelectionMode.continue_backup){
            mBinding.layoutBackUpContinue.visibility = View.VISIBLE
        }else{
            mBinding.layoutBackUpContinue.visibility = View.GONE
        }
        mBinding.continueBackup.text = SelectionMode.continue_backup.getDisplayName()
        // A positive time stored under the user-prefixed key selects the by-time text; a missing
        // value reads as the default 0 and selects the by-all text.
        if(AlbumPrefs.getInstance().getLong(UserSession.prefixedKey("backup_from_time"), 0L) > 0L){
            mBinding.continueBackupDesc.text = getString(R.string.backup_continue_by_time_desc)
        }else{
            mBinding.continueBackupDesc.text = getString(R.string.backup_continue_by_all_desc)
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
        // All three checks are hidden first, so only the current mode's check stays visible after
        // the when.
        mBinding.tvContinueCheck.visibility = View.GONE
        mBinding.tvAllCheck.visibility = View.GONE
        mBinding.tvNewCheck.visibility = View.GONE
        when (backupMode) {
            SelectionMode.all -> mBinding.tvAllCheck.visibility = View.VISIBLE
            SelectionMode.continue_backup -> mBinding.tvContinueCheck.visibility = View.VISIBLE
            SelectionMode.new -> mBinding.tvNewCheck.visibility = View.VISIBLE
        }
    }

    override fun onBindListeners() {
        mBinding.layoutBackUpContinue.setOnClickListener {
            // The listener fires only when the mode actually changes, but the dialog closes either
            // way.
            if (backupMode != SelectionMode.continue_backup) {
                backupMode = SelectionMode.continue_backup
                listener?.invoke(backupMode)
            }
            dismiss()
        }
        mBinding.layoutBackUpAll.setOnClickListener(BackupAllClickListener(this))
        mBinding.layoutBackUpNew.setOnClickListener(SelectionClickListener(this))
    }

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun getBackgroundResId(): Int {
        val context: Context? = context
        // smallest screen side in dp
        val smallestWidthDp = if (context == null) {
            0
        } else {
            val screenSize = ScreenUtils.getScreenSize(context)
            var minSize = screenSize[0]
            for (i in 0 until 2) {
                minSize = Math.min(minSize, screenSize[i])
            }
            (minSize / context.resources.displayMetrics.density + 0.5f).toInt()
        }
        return if (smallestWidthDp >= 600) R.drawable.bg_common_dialog_pad_checked else R.drawable.bg_common_dialog_checked
    }
}
