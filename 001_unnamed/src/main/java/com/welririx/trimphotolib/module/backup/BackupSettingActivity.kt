/*
 * Backup settings screen that loads stored preferences into its switches and labels, attaches a
 * listener object to each control, and redraws itself from several flows. initObserve starts one
 * collector per flow, and each collector only calls back into public members here, such as
 * updateBackupStatus, updateTakeoverLayout, setBackupPathDesc and the binding. updateBackupStatus
 * compares each incoming BackupViewState with lastStatus so unchanged views are not rewritten, and
 * it drives a hand-rolled rotation loop whose running flag is isAnimating. onStart and onStop set
 * and clear isStarted, which gates both the tips and the animation, and onResume realigns the
 * switches with stored values each time the screen returns.
 */
package com.welririx.trimphotolib.module.backup

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.BackupSource
import com.welririx.trimphotolib.databinding.ActivityBackupSettingBinding
import com.welririx.trimphotolib.views.TitleBar
import kotlin.jvm.internal.Ref
import unnamed.AlbumPrefs
import unnamed.App2
import unnamed.BackupAction
import unnamed.BackupDirPreference
import unnamed.BackupResultHandler
import unnamed.BackupSourceClickListener
import unnamed.BackupSourceType
import unnamed.BackupStartAction
import unnamed.BackupStatusType
import unnamed.BackupNoticeListener
import unnamed.BackupOnlyPhotoListener
import unnamed.BackupPathClickListener
import unnamed.BackupSettingClickListener
import unnamed.BackupDirClickListener
import unnamed.BackupSettingPageClickListener
import unnamed.BackupViewState
import unnamed.AlwaysOnClickListener
import unnamed.BackUpSwitchListener
import unnamed.CommonDialog
import unnamed.ColorOSBackupStateCache
import unnamed.EnergySavingClickListener
import unnamed.EnergySavingSwitchListener
import unnamed.GalleryBackupHelper
import unnamed.JsonParser
import unnamed.LocaleUtils
import unnamed.MobileNetSwitchListener
import unnamed.NavContext
import unnamed.OpenUploadingPageLauncher
import unnamed.PermissionGrantedCallback
import unnamed.PhotoUploadHelper
import unnamed.RenameByDateSwitchListener
import unnamed.SelectionMode
import unnamed.StoragePermissionHelper
import unnamed.StringResources
import unnamed.SyncAlbumSwitchListener
import unnamed.UserSession
import unnamed.adjust
import unnamed.flowLaunch
import unnamed.setClickListener
import unnamed.showTip

/**
 * The type parameters bind the generated view binding and BackupViewModel; binding, viewModel and
 * the init hooks overridden below come from the base class.
 */
class BackupSettingActivity : BaseTitleVmActivity<ActivityBackupSettingBinding, BackupViewModel>() {

    val tag: String = "xyzxyzxyz"

    /**
     * True between onStart and onStop; updateBackupStatus shows tips and starts the rotation only
     * while it is true.
     */
    private var isStarted = false

    /**
     * Created on first use by openBackupSettingPage; LazyThreadSafetyMode.NONE skips locking, so
     * the first access must not race across threads.
     */
    private val uploadNavigationBridge by lazy(LazyThreadSafetyMode.NONE) {
        OpenUploadingPageLauncher()
    }

    /**
     * isAnimating is the loop flag read by rotationRunnable; animationStartTime is the uptime at
     * which the current rotation began, and the angle is derived from it.
     */
    private var isAnimating = false
    private var animationStartTime = 0L

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires; results go to BackupResultHandler.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackupResultHandler(this))

    /**
     * Each switch and clickable row gets its own listener object; the listeners built with this
     * call back into the activity, and the others are built without it.
     */
    override fun initEvent() {
        super.initEvent()
        binding.swBackUp.setOnStatusListener(BackUpSwitchListener(this))
        binding.swOnlyPhoto.setOnStatusListener(BackupOnlyPhotoListener(this))
        binding.swEnergySaving.setOnStatusListener(EnergySavingSwitchListener())
        binding.mBackUpCard.setClickListener(BackupSettingPageClickListener(this))
        binding.sbMobileNetWork.setOnStatusListener(MobileNetSwitchListener())
        binding.tvReTry.setOnClickListener(EnergySavingClickListener(this))
        binding.mBackUpAlwaysOn.setClickListener(AlwaysOnClickListener(this))
        binding.mBackupPath.setClickListener(BackupPathClickListener(this))
        binding.mBackupSource.setClickListener(BackupSourceClickListener(this))
        binding.swRenameByPhotoDate.setOnStatusListener(RenameByDateSwitchListener())
        binding.swSyncAlbum.setOnStatusListener(SyncAlbumSwitchListener())
    }

    /**
     * Five of these collections go through flowWithLifecycle and pause below STARTED;
     * uploadPathFlow and nasAccessFlow are collected without that lifecycle gate.
     */
    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            App2.statusHolder().viewStates.flowWithLifecycle(lifecycle)
                .collect(StatusCollector(this@BackupSettingActivity))
        }

        flowLaunch {
            viewModel.defData.switchResetFlow.flowWithLifecycle(lifecycle)
                .collect(SwitchResetCollector(this@BackupSettingActivity))
        }

        flowLaunch {
            viewModel.defData.backUpSwitchFlow.flowWithLifecycle(lifecycle)
                .collect(BackUpSwitchCollector(this@BackupSettingActivity))
        }

        flowLaunch {
            viewModel.defData.uploadPathFlow.collect(UploadPathCollector(this@BackupSettingActivity))
        }

        flowLaunch {
            viewModel.defData.nasAccessFlow.collect(NasAccessCollector(this@BackupSettingActivity))
        }

        flowLaunch {
            viewModel.defData.backUpStatusFlow.flowWithLifecycle(lifecycle)
                .collect(BackUpStatusCollector(this@BackupSettingActivity))
        }

        flowLaunch {
            // The takeover state feeds updateTakeoverLayout; onResume also applies
            // ColorOSBackupStateCache.currentState directly.
            ColorOSBackupStateCache.stateHolder.flowWithLifecycle(lifecycle)
                .collect(StatusEnumCollector(this@BackupSettingActivity))
        }
    }

    /**
     * When the network hook fires, NAS storage access is checked again and the upload helper is
     * restarted.
     */
    override fun onNetwork() {
        super.onNetwork()
        viewModel.launchNasStorageAccessCheck()
        PhotoUploadHelper.restart()
    }

    /**
     * Fills the static rows from stored values. Rename-by-date defaults to off and album sync
     * defaults to on when nothing is stored.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        adjust(binding.llContent, 6)
        val starLightSwitchStatus = AlbumPrefs.instance().getBoolean(UserSession.prefKey("rename_by_date"), false)
        binding.swRenameByPhotoDate.setSwitchStatus(starLightSwitchStatus)

        binding.swSyncAlbum.setSwitchStatus(AlbumPrefs.instance().getBoolean(UserSession.prefKey("sync_album"), true))
        // The rule and the dir preference sit in Ref.ObjectRef holders handed to the click
        // listeners, so a listener and this method share one mutable cell rather than a copied
        // value.
        val currentRule = Ref.ObjectRef<SelectionMode>()
        currentRule.element = App2.currentRule()
        showCurrentRule(currentRule.element)
        binding.layoutBackUpRule.setOnClickListener(BackupSettingClickListener(this, currentRule))
        val currentSetting = Ref.ObjectRef<BackupDirPreference>()
        currentSetting.element = App2.preferences().readBackupSetting()
        binding.tvBackupDirPreferenceValue.text = currentSetting.element.preferenceName
        binding.mBackupDirPreference.setClickListener(BackupDirClickListener(this, currentSetting))
        refreshBackupSource()
    }

    /**
     * Acts on the chosen outcome of a backup request: start it, ask for storage permission, or
     * leave the switch off.
     */
    fun handleBackupAction(action: BackupAction) {
        when (action) {
            BackupAction.OPEN_BACKUP -> {
                // Built first so both paths use it: it runs at once if the stored notice flag is
                // true, and otherwise it is handed to the dialog listener.
                val startBackup = BackupStartAction(this, 0)
                if (AlbumPrefs.instance().getBoolean(UserSession.prefKey("backup_notice_key"), false)) {
                    startBackup.invoke()
                    return
                }
                val dialog = CommonDialog(this, CommonDialog.DialogType.Normal, Gravity.START, 8)
                dialog.setTitleText(getString(R.string.backup_notice_title))
                // The same literal fills all three placeholders of the notice text.
                dialog.setContentText(getString(R.string.backup_notice_content, "云盒", "云盒", "云盒"))
                dialog.setCancelText(getString(R.string.backup_notice_later))
                dialog.setConfirmText(getString(R.string.backup_notice_confirm))
                dialog.setCancelable(false)
                dialog.setListener(BackupNoticeListener(startBackup, this))
                dialog.show()
            }

            BackupAction.REQUEST_PERMISSION ->
                StoragePermissionHelper.requestPermission(this, onGranted = PermissionGrantedCallback(this))

            // Puts the switch back to off.
            BackupAction.KEEP_DISABLED -> binding.swBackUp.setSwitchStatus(false)
        }
    }

    /**
     * The description is made visible on every call; nothing in this class hides it again.
     */
    fun setBackupPathDesc(spanned: Spanned) {
        binding.tvBackupPathDesc.visibility = VISIBLE
        binding.tvBackupPathDesc.text = spanned
    }

    fun setBackupSourceText(text: String) {
        binding.tvBackupSourceValue.text = text
    }

    /**
     * Stops the rotation loop before teardown, so no posted frame is left to touch the views after
     * destruction.
     */
    override fun onDestroy() {
        stopScanAnimation()
        super.onDestroy()
    }

    /**
     * Realigns the takeover layout, each switch and the rule row with stored state every time the
     * screen resumes.
     */
    override fun onResume() {
        super.onResume()
        val colorOSBackupState = ColorOSBackupStateCache.currentState(this)
        updateTakeoverLayout(colorOSBackupState)
        val isCurrentlyEnabled = App2.isEnabled()
        var isCurrentlyOnlyPhoto = false
        // If reading the store throws, the local value stays false; the same holds for energy
        // saving below, whatever its stored default.
        try {
            isCurrentlyOnlyPhoto =
                App2.preferences().store.getBoolean(UserSession.prefKey("only_backup_photo"), false)
        } catch (t: Throwable) {
        }
        var isCurrentlyEnergySaving = false
        try {
            isCurrentlyEnergySaving =
                App2.preferences().store.getBoolean(UserSession.prefKey("energy_backup"), true)
        } catch (t: Throwable) {
        }
        val isCurrentlyOnNetwork = App2.isMobileNetworkAllowed()

        // Each switch is written only when the stored value and the shown value differ.
        if (isCurrentlyEnabled != binding.swBackUp.getSwitchStatus()) {
            binding.swBackUp.setSwitchStatus(isCurrentlyEnabled)
        }

        if (isCurrentlyOnlyPhoto != binding.swOnlyPhoto.getSwitchStatus()) {
            binding.swOnlyPhoto.setSwitchStatus(isCurrentlyOnlyPhoto)
        }

        if (isCurrentlyOnNetwork != binding.sbMobileNetWork.getSwitchStatus()) {
            binding.sbMobileNetWork.setSwitchStatus(isCurrentlyOnNetwork)
        }

        if (isCurrentlyEnergySaving != binding.swEnergySaving.getSwitchStatus()) {
            binding.swEnergySaving.setSwitchStatus(isCurrentlyEnergySaving)
        }

        // With backup on, the rule row is hidden and its text refreshed; with backup off, the row
        // is shown.
        if (App2.isEnabled()) {
            updateBackUpRuleVisibility(false)
            var currentRule = App2.currentRule()
            showCurrentRule(currentRule)
        } else {
            updateBackUpRuleVisibility(true)
            binding.layoutBackUpRule.visibility = VISIBLE
        }

        //显示一直在后台备份
        if (binding.swBackUp.getSwitchStatus()) {
            // The always-on row shows only while the switch is on and the takeover state is not
            // ENABLED.
            if (ColorOSBackupStateCache.stateFlow.value == GalleryBackupHelper.BackupState.ENABLED) {
                LocaleUtils.supportedLanguages
                binding.mBackUpAlwaysOn.visibility = GONE

            } else {
                binding.mBackUpAlwaysOn.visibility = VISIBLE
            }
        } else {
            binding.mBackUpAlwaysOn.visibility = GONE
        }
    }

    /**
     * Hiding the rule row also pins its parent LinearLayout to 85 dp, and showing it lets the
     * parent wrap its content; reassigning layoutParams makes the parent lay out again.
     */
    fun updateBackUpRuleVisibility(isVisible: Boolean) {
        val mLinearLayout = binding.layoutBackUpRule.parent as LinearLayout
        val params = mLinearLayout.layoutParams
        if (isVisible) {
            binding.layoutBackUpRule.visibility = VISIBLE
            params.height =
                LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            binding.layoutBackUpRule.visibility = GONE
            params.height = StringResources.dpToPx(85f)
        }
        (binding.layoutBackUpRule.parent as LinearLayout).layoutParams = params
    }

    /**
     * isStarted is set before the latest state is applied, so this first update may show a tip and
     * start the rotation.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
        updateBackupStatus(App2.latestViewState())
    }

    /**
     * isStarted is cleared first, so an update arriving during stop cannot restart the loop.
     */
    override fun onStop() {
        isStarted = false
        stopScanAnimation()
        super.onStop()
    }

    /**
     * Self-reposting frame loop. Each run sets both icons to one angle derived from elapsed time,
     * then posts itself again until isAnimating is false. Example: 2500 ms elapsed gives 2500 %
     * 1000 = 500, which is 0.5 of a turn, or 180 degrees.
     */
    private val rotationRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isAnimating) return

            val currentTime = SystemClock.uptimeMillis()
            var timePassed = currentTime - animationStartTime
            // A negative elapsed time is clamped to 0, so the angle never goes below 0.
            if (timePassed < 0) {
                timePassed = 0
            }

            val duration = 1000L
            val cycleTime = timePassed % duration
            val normalizedProgress = cycleTime.toFloat() / duration.toFloat()
            val angle = normalizedProgress * 360f

            binding.backUpStatusIcon.rotation = angle
            binding.backupScanningIcon.rotation = binding.backUpStatusIcon.rotation

            // The next frame is tied to the view's animation timing with a 33 ms delay, which is
            // roughly 30 frames per second.
            binding.backUpStatusIcon.postOnAnimationDelayed(this, 33)
        }
    }

    /**
     * Works even when no loop is running: it clears the flag, drops any pending frame and resets
     * both icons to 0 degrees.
     */
    fun stopScanAnimation() {
        isAnimating = false
        binding.backUpStatusIcon.removeCallbacks(rotationRunnable)
        binding.backUpStatusIcon.rotation = 0f
        binding.backupScanningIcon.rotation = 0f
        binding.backUpStatusIcon.clearAnimation()
    }

    /**
     * Builds the source label from JSON stored under backup_source. If the stored string is null,
     * or parsing throws or returns null, the source falls back to type All.
     */
    fun refreshBackupSource() {
        val jsonSource = AlbumPrefs.instance().getString(UserSession.prefKey("backup_source"), "")
        val source: BackupSource = runCatching {
            JsonParser.parse(jsonSource!!, BackupSource::class.java)!!
        }.getOrDefault(BackupSource(BackupSourceType.All))
        // Only the last path segment of each folder is kept, so "a/b/Camera" gives "Camera"; a
        // path ending in "/" gives an empty name.
        val name = source.paths.map { it.split("/").last() }
        when (source.type) {
            BackupSourceType.All -> setBackupSourceText(getString(R.string.backup_all_dir))
            BackupSourceType.DCIM -> {
                if (source.paths.isEmpty()) {
                    setBackupSourceText(getString(R.string.backup_DCIM))
                } else {
                    // The count picks the plural form and is also the first format argument; the
                    // second argument is the folder names joined with the ideographic comma.
                    setBackupSourceText(
                        StringResources.quantityFormat(
                            R.plurals.backup_DCIM_mix,
                            source.paths.size,
                            source.paths.size,
                            TextUtils.join("、", name)
                        )
                    )
                }
            }

            BackupSourceType.EXCEPT_DCIM -> {
                if (source.paths.isEmpty()) {
                    setBackupSourceText(getString(R.string.backup_EXCEPT_DCIM))
                } else {
                    setBackupSourceText(
                        StringResources.quantityFormat(
                            R.plurals.backup_EXCEPT_DCIM_mix,
                            source.paths.size,
                            source.paths.size,
                            TextUtils.join("、", name)
                        )
                    )
                }
            }

            // Other always uses the plural string, even for an empty path list, where the count is
            // 0.
            BackupSourceType.Other -> {
                setBackupSourceText(
                    StringResources.quantityFormat(
                        R.plurals.backup_Other,
                        name.size,
                        name.size,
                        TextUtils.join("、", name)
                    )
                )
            }
        }
    }

    /**
     * Previous state used for comparison; it is null until the first update, so that call writes
     * every compared field.
     */
    private var lastStatus: BackupViewState? = null

    /**
     * Applies a BackupViewState and rewrites only the views whose source field differs from
     * lastStatus. Going by the code, isChangedProgress and isChangedTitle are true when the values
     * are equal, so each negated check below means "differs".
     */
    fun updateBackupStatus(current: BackupViewState) {
        // Progress is compared after toInt(), so values that truncate to the same whole number
        // count as equal and the bar is not rewritten.
        val isChangedProgress = (lastStatus?.progressPercent?.toInt() == current.progressPercent.toInt())
        val isChangedTitle = (lastStatus?.title == current.title)
        val isChangedShowProgressAnimation = (current.showProgressAnimation)
        val isEqualIcon = (lastStatus?.statusIconText == current.statusIconText)
        val isEqualDesc = (lastStatus?.description == current.description)
        val isEqualSingleIcon = (lastStatus?.iconRes == current.iconRes)
        val isEqualIconVisable = (lastStatus?.showRetry == current.showRetry)
        val isHasLast = (lastStatus != null)
        // True only if a previous description exists and the old and new descriptions are both
        // empty or both non-empty; otherwise the description's visibility is rewritten.
        val isDescChange =
            lastStatus?.description?.let { it.isNotEmpty() == current.description.isNotEmpty() } == true
        val isAnimationChange = (lastStatus?.showProgressAnimation == current.showProgressAnimation)

        // A tip shows only while started and only when entering one of the four keyed states, so a
        // repeated state does not show it again.
        if (isStarted) {
            val currentKey = current.statusKey
            val prevKey = lastStatus?.statusKey
            val statusChanged = (currentKey != prevKey)
            val notificationMessage = when (currentKey) {
                "no_access" -> getString(R.string.backup_no_access)
                "no_space" -> getString(R.string.backup_no_space)
                "nonet" -> getString(R.string.not_net_backup)
                "notenoughpower" -> getString(R.string.not_enough_power)
                else -> null
            }
            if (statusChanged && notificationMessage != null)
                showTip(notificationMessage)
        }
        if (!isChangedProgress) {
            binding.seekBar.progress = current.progressPercent.toInt()
        }
        // The seek bar is hidden on the first update, and nothing in this class shows it again.
        if (!isHasLast) {
            binding.seekBar.visibility = GONE
        }
        if (!isEqualIconVisable) {
            binding.tvReTry.visibility = if (current.showRetry) VISIBLE else GONE
        }
        if (!isChangedTitle) {
            binding.tvBackupStatus.text = current.title
        }
        if (!isEqualIcon) {
            binding.backUpStatusIcon.text = current.statusIconText
        }

        // 根据Scanning状态切换显示状态图标或扫描图标
        val isScanning = current.statusType == BackupStatusType.Scanning
        // Scanning swaps the status icon for the scanning icon; both visibilities are set on every
        // call, with no comparison.
        binding.backUpStatusIcon.visibility = if (isScanning) GONE else VISIBLE
        binding.backupScanningIcon.visibility = if (isScanning) VISIBLE else GONE

        if (!isEqualDesc) {
            binding.tvBackupStatusDesc.text = current.description
        }
        // The drawable comes from the current skin pack, so it follows the active theme.
        if (!isEqualSingleIcon) {
            binding.backupIcon.setImageDrawable(
                ThemeSkinService.getInstance().currentThemeSkinPack
                    .getDrawable(current.iconRes)
            )
        }
        if (!isDescChange) {
            binding.tvBackupStatusDesc.visibility =
                if (current.description.isEmpty()) GONE else VISIBLE
        }
        // Hides the last-backup line when the animation flag has just turned on, or when the first
        // update already has it on.
        if (!isAnimationChange && isChangedShowProgressAnimation) {
            binding.tvLastBackupTime.visibility = GONE
        }

        // The animation runs only while started and requested; starting it records the start time
        // and runs the first frame at once, and every other case stops it.
        if (isStarted && isChangedShowProgressAnimation) {
            if (!isAnimating) {
                isAnimating = true
                animationStartTime = SystemClock.uptimeMillis()
                rotationRunnable.run()
            }
        } else {
            stopScanAnimation()
        }

        // Without animation, the line shows the stored completion time, or is hidden when none is
        // stored; this runs on every such call, not only on change.
        if (!isChangedShowProgressAnimation) {
            val lastBackupDate = AlbumPrefs.instance().getString(UserSession.prefKey("backup_complete_time"), "")
            if (lastBackupDate.isNullOrEmpty()) {
                binding.tvLastBackupTime.visibility = GONE
            } else {
                binding.tvLastBackupTime.visibility = VISIBLE
                binding.tvLastBackupTime.text = StringResources.format(R.string.backup_last_time, lastBackupDate)
            }
        }

        // Stored last, so every comparison above sees the previous state.
        lastStatus = current
    }

    fun showCurrentRule(currentRule: SelectionMode) {
        binding.tvCurrentRule.setText(currentRule.displayText)
    }

    /**
     * 显示系统接管状态的UI
     */
    fun updateTakeoverLayout(state: GalleryBackupHelper.BackupState) {
        // Only ENABLED counts as takeover, and any other state restores the normal status views.
        // The always-on row is only forced hidden here and never shown; onResume decides when it
        // is shown.
        val isTakeover = (state == GalleryBackupHelper.BackupState.ENABLED)

        binding.run {
            // 标题：接管时隐藏
            layoutBackupTitle.visibility = if (isTakeover) GONE else VISIBLE

            // 新接管 UI：接管时显示
            layoutColorOSBackupTakeover.visibility = if (isTakeover) VISIBLE else GONE

            // 原有备份状态 UI：接管时隐藏
            layoutOriginalBackupStatus.visibility = if (isTakeover) GONE else VISIBLE

            // 一直在后台备份：接管时强制隐藏
            if (isTakeover) {
                mBackUpAlwaysOn.visibility = GONE
            }
        }
    }

    companion object {
        /**
         * Opens the page through the given activity's lazy launcher with the BACKUP_SETTING
         * context; JvmStatic exposes it to Java callers as a static method.
         */
        @JvmStatic
        fun openBackupSettingPage(activity: BackupSettingActivity) {
            activity.uploadNavigationBridge.open(activity, NavContext.BACKUP_SETTING)
        }
    }
}
