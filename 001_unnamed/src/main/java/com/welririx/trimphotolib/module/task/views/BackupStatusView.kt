/*
 * A backup status card that inflates its own layout and acts as its own LifecycleOwner: attaching
 * moves it to STARTED, and detaching moves it to DESTROYED. While attached, it observes the host
 * activity's lifecycle and takes the BackupViewModel scoped to that activity. It collects the
 * backup UI state and the view model's flows, which drive the switch, icons, texts and rotation
 * animation through updateBackupState. Switch taps go through handleSwitchStatus and handleAction,
 * which check media permission, show notice or confirm dialogs, or turn backup off.
 * pendingSwitchValue holds the user's intended switch position until the backup state confirms it.
 */
package com.welririx.trimphotolib.module.task.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.LayoutBackupStatusBinding
import com.welririx.trimphotolib.module.backup.BackupViewModel
import com.welririx.trimphotolib.module.main.PhotoActivity
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import kotlinx.coroutines.cancel
import unnamed.ActivityTracker
import unnamed.AnalyticsHolder
import unnamed.BackupAction
import unnamed.BackupConfig
import unnamed.BackupDialogListener
import unnamed.BackupStateSubscriber
import unnamed.BackupStatusCallback
import unnamed.BackupViewState
import unnamed.CloseBackupDialogListener
import unnamed.ColorOSBackupStateCache
import unnamed.CommonDialog
import unnamed.EmptyState
import unnamed.PlatformEventHandler
import unnamed.GalleryBackupHelper.BackupState as GalleryBackupState
import unnamed.LoginInfoHelper
import unnamed.NavContext
import unnamed.RetryClickListener
import unnamed.SkinViewUtils
import unnamed.StoragePermissionHelper
import unnamed.StringResources
import unnamed.TripPhotoUnifiedEntry
import unnamed.UploadNavigationBridge
import unnamed.UploadState
import unnamed.flowLaunch
import unnamed.setSafeClick

/**
 * Observes the host activity's lifecycle (for ON_RESUME refreshes) and also exposes its own
 * lifecycle, tied to window attachment, for its coroutine collectors.
 */
class BackupStatusView(
    context: Context,
    atts: AttributeSet?,
) : LinearLayout(context, atts),
    LifecycleEventObserver,
    LifecycleOwner {

    /**
     * Replaced on re-attach after a destroy, so it is assigned in initLifecycle rather than at
     * declaration.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry

    /**
     * Kept in a field so onDestroy can unregister itself from the registry it was added to.
     */
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Runs from the init block before activityRef is assigned, which is fine because activityRef
     * is only read later, when onDestroy fires.
     */
    private fun initLifecycle() {
        lifecycleObserver = object : DefaultLifecycleObserver {
            // Reached when onDetachedFromWindow sets the registry to DESTROYED; it stops the
            // rotation, detaches from the host activity and cancels the coroutines started in
            // onAttachedToWindow.
            override fun onDestroy(owner: LifecycleOwner) {
                stopIconAnimation()
                activityRef.get()?.lifecycle?.removeObserver(this@BackupStatusView)
                lifecycleObserver?.let { this@BackupStatusView.lifecycle.removeObserver(it) }
                this@BackupStatusView.lifecycleScope.cancel()
            }
        }

        lifecycleRegistry = LifecycleRegistry(this)
        // The registry starts at CREATED, so collectors using flowWithLifecycle(CREATED) can run
        // as soon as onAttachedToWindow starts them.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleObserver?.let { this.lifecycle.addObserver(it) }
    }

    private val mBinding = LayoutBackupStatusBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_backup_status, this, true)
    )

    private val uploadNavigationBridge: UploadNavigationBridge by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on the first card click; if the entry supplies no provider, or the provider
        // returns null, clicks go to EmptyState.
        TripPhotoUnifiedEntry.getInstance().backupStatusView?.invoke() ?: EmptyState
    }

    init {
        initLifecycle()
        orientation = VERTICAL
    }

    // 优先使用栈顶的 AppCompatActivity，否则取 PhotoActivity
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(ActivityTracker.getInstance().topActivity as? AppCompatActivity ?: ActivityTracker.getInstance().activityRefs.first { it.get()?.javaClass == PhotoActivity::class.java }.get() as AppCompatActivity)
    /**
     * Set only in onAttachedToWindow while the host activity is still referenced; until then,
     * turning the switch off skips the toggleBackUp call.
     */
    var backupManager: BackupViewModel? = null

    /**
     * true or false means the user has flipped the switch and the backup state has not yet caught
     * up; null means the switch follows BackupConfig. It is public so the dialog and callback
     * listeners can reset it.
     */
    @JvmField var pendingSwitchValue: Boolean? = null

    /**
     * Ignores clicks unless the top activity is one of the two base VM activity types.
     */
    fun onBackupCardClick(view: View) {
        if (ActivityTracker.getInstance().topActivity !is BaseTitleVmActivity<*, *> &&
            ActivityTracker.getInstance().topActivity !is BaseNoTitleVmActivity<*, *>) return
        uploadNavigationBridge.open(context, NavContext.BACKUP_CARD)
    }


    /**
     * The new value is recorded and shown first, and then each branch decides whether it holds.
     */
    private fun handleSwitchStatus(newState: Boolean) {
        // 更新UI
        pendingSwitchValue = newState
        mBinding.swBackUp.setSwitchStatus(newState)

        // Turning on never keeps the switch on directly: it is reset to off and pending is
        // cleared, so the switch only shows on once a flow or updateBackupState reports backup as
        // enabled.
        if (newState) {
            /*检查权限*/
            pendingSwitchValue = null
            mBinding.swBackUp.setSwitchStatus(false)

            // 检查权限后执行后续操作
            activityRef.get()?.let { activity ->
                val action = if (StoragePermissionHelper.hasMediaPermission(activity)) {
                    BackupAction.OPEN_BACKUP
                } else {
                    BackupAction.REQUEST_PERMISSION
                }
                handleAction(activity, action)
            } ?: run {
                // 处理Activity引用失效的情况
                mBinding.swBackUp.setSwitchStatus(false)
            }
        } else {
            // When turning off and there is no top activity, nothing further runs, but
            // pendingSwitchValue stays false, so updateBackupState keeps showing the switch as
            // off.
            val activity = ActivityTracker.getInstance().topActivity ?: return
            // A null status is treated as Disable, so only an active upload needs confirmation.
            val uploadState = BackupConfig.currentUiState().statusType ?: UploadState.Disable
            if (uploadState != UploadState.Uploading) {
                val params = LinkedHashMap<String, Any>()
                params["isOpen"] = false
                val data = params.toMap()
                Log.i("_backupStateSubscription", "data=$data")
                // The platform is told {isOpen=false} before backup is turned off; neither step
                // runs while uploading.
                PlatformEventHandler.notifyBackupState(data)
                // 执行关闭操作
                backupManager?.toggleBackUp(activity, false)

                return
            }


            val dialog = CommonDialog(
                context,
                CommonDialog.DialogType.Warn
            )
            dialog.setTitle(StringResources.getString(R.string.close_album_backup))
            dialog.setMessage(StringResources.getString(R.string.close_album_backup_content))
            dialog.setPositiveButton(StringResources.getString(R.string.close))
            dialog.setNegativeButton(StringResources.getString(R.string.cancel))
            // Non-cancelable, so the user must pick close or cancel; CloseBackupDialogListener
            // handles both outcomes.
            dialog.setCancelable(false)

            dialog.listener = CloseBackupDialogListener(this, dialog)
            dialog.show()
        }
    }

    /**
     * Public so permission and dialog listeners can re-enter with the next step.
     */
    fun handleAction(activity: AppCompatActivity, action: BackupAction) {
        when (action) {
            BackupAction.OPEN_BACKUP -> {
                val openAction = BackupStateSubscriber(this)
                // The notice is shown until the per-login backup_notice_key flag is true; if the
                // key is missing, it counts as false, so the notice is shown.
                if (!AnalyticsHolder.getInstance().getBoolean(
                        LoginInfoHelper.getKey("backup_notice_key"), false)) {
                    val dialog = CommonDialog(context, CommonDialog.DialogType.Normal, Gravity.START)
                    dialog.setTitle(StringResources.getString(R.string.backup_notice_title))
                    dialog.content = java.lang.String.format(
                        StringResources.getString(R.string.backup_notice_content),
                        "云帆", "云帆", "云帆")
                    dialog.setNegativeButton(StringResources.getString(R.string.backup_notice_later))
                    dialog.setPositiveButton(StringResources.getString(R.string.backup_notice_confirm))
                    dialog.setCancelable(false)
                    dialog.listener = BackupDialogListener(openAction, this)
                    dialog.show()
                } else {
                    // With the notice already acknowledged, the subscriber runs right away and no
                    // dialog is created.
                    openAction.invoke()
                    return
                }
            }
            BackupAction.REQUEST_PERMISSION -> {
                StoragePermissionHelper.requestPermissions(
                    activity,
                    succ_err = BackupStatusCallback(this, activity)
                )
            }
            BackupAction.KEEP_DISABLED -> {
                mBinding.swBackUp.setSwitchStatus(false)
            }
        }
    }

    /**
     * Guards the rotation chain: the runnable stops reposting once this is false.
     */
    private var iconAnimating = false
    private var animationStartTime: Long = 0  // 动画开始时间

    /**
     * The angle comes from elapsed time rather than a frame count, so dropped frames do not slow
     * the spin. One full turn takes 1000 ms; for example, an elapsed time of 2250 ms gives
     * 250/1000*360 = 90 degrees.
     */
    private val rotationRunnable = object : Runnable {
        override fun run() {
            if (!iconAnimating) return
            // Clamped so the angle is never negative.
            val elapsed = (SystemClock.uptimeMillis() - animationStartTime).coerceAtLeast(0)
            val angle = (elapsed % 1000) / 1000f * 360f

            // 使用精确角度控制
            mBinding.backUpStatusIcon.rotation = angle
            // The scanning icon copies the status icon's angle, so whichever one is visible turns
            // the same way.
            mBinding.backupScanningIcon.rotation = mBinding.backUpStatusIcon.rotation

            // 使用高帧率定时器（33ms≈30fps，16ms≈60fps）
            mBinding.backUpStatusIcon.postOnAnimationDelayed(this, 33)
        }
    }

    /**
     * Applies one BackupViewState to the card; called for every emission of BackupConfig's
     * uiState.
     */
    private fun updateBackupState(zp: BackupViewState) {
        val statusType = zp.statusType
        val isAnimating = zp.isAnimating
        val desc = zp.statusDesc

        val uploadState = statusType ?: UploadState.Disable

        var isChecked: Boolean = BackupConfig.isBackupEnabled()

        // Reconciles the user's intent with the reported state. For example, if pending is true
        // but config is still off and the state is Disable, the switch stays on and pending is
        // kept; once config is enabled or the state leaves Disable, pending is cleared. A pending
        // false is cleared once config is off or the state is Disable. With no pending value, the
        // config value is used, except that Disable always shows the switch as off.
        when (pendingSwitchValue) {
            true -> {
                if (isChecked || uploadState != UploadState.Disable) { // 只在最终状态确认时重置
                    pendingSwitchValue = null
                }

                isChecked = true
            }

            false -> {
                if (!isChecked || uploadState == UploadState.Disable) { // 检测是否从启用变为禁用
                    pendingSwitchValue = null
                }

                isChecked = false
            }

            null -> {
                if (uploadState == UploadState.Disable) {
                    isChecked = false
                }
            }
        }

        // The switch is written only on change, so an unchanged state does not trigger a redundant
        // update.
        if (isChecked != mBinding.swBackUp.getSwitchStatus()) {
            mBinding.swBackUp.setSwitchStatus(isChecked)
        }

        // Hidden first; it is shown again at the end only when the state is not animating.
        mBinding.tvLastBackupTime.visibility = View.GONE

        mBinding.seekBar.progress = zp.progress.toInt()
        // The progress is kept up to date, but the bar stays hidden.
        mBinding.seekBar.visibility = View.GONE
        mBinding.tvReTry.visibility = if (zp.showRetry) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (statusType ?: UploadState.Disable) {
            UploadState.Disable, UploadState.mobileNetWorkLimit -> {
                SkinViewUtils.setSrcSkin(R.drawable.icon_backup_disable, mBinding.backupStatus)
            }

            UploadState.Error, UploadState.No_Access, UploadState.No_Space -> {
                SkinViewUtils.setSrcSkin(R.drawable.icon_backup_error, mBinding.backupStatus)
            }
            UploadState.noNet,
            UploadState.notEnoughPower -> {
                SkinViewUtils.setSrcSkin(R.drawable.icon_backup_disable, mBinding.backupStatus)
            }
            // Scanning leaves the previous status image in place; the scanning icon below covers
            // this state.
            UploadState.Scanning -> {

            }
            else -> {
                SkinViewUtils.setSrcSkin(R.drawable.icon_backup_enable, mBinding.backupStatus)
            }
        }

        mBinding.tvBackupStatus.text = zp.statusText
        mBinding.backUpStatusIcon.text = zp.iconText

        // Exactly one of the two icons is visible: the scanning icon during Scanning, otherwise
        // the status icon.
        val isScanning = statusType == UploadState.Scanning
        mBinding.backUpStatusIcon.visibility = if (isScanning) GONE else VISIBLE
        mBinding.backupScanningIcon.visibility = if (isScanning) VISIBLE else GONE

        // 更新描述
        mBinding.tvBackupStatusDesc.setText(desc)
        mBinding.backupIcon.setImageDrawable(ThemeSkinService.getInstance().currentThemeSkinPack.getDrawable(zp.iconRes))
        // An empty description is hidden rather than left as a blank line.
        if (desc.isEmpty()) {
            mBinding.tvBackupStatusDesc.visibility = View.GONE
        } else {
            mBinding.tvBackupStatusDesc.visibility = View.VISIBLE
        }

        // 旋转动画的唯一控制入口
        if (isAnimating) {
            // Only a transition from not animating starts the chain, which resets the start time
            // and avoids a second repost loop.
            if (!iconAnimating) {
                iconAnimating = true
                animationStartTime = SystemClock.uptimeMillis()
                // 确保Runnable不会重复添加
                rotationRunnable.run()
            }
        } else {
            stopIconAnimation()
        }

        // 更新最后备份时间
        if (!isAnimating) {
            // A missing or null stored time counts as empty, which hides the last-backup line.
            val lastBackupTime = AnalyticsHolder.getInstance().getString(LoginInfoHelper.getKey("backup_complete_time"), "") ?: ""
            if (lastBackupTime.isNotEmpty()) {
                mBinding.tvLastBackupTime.visibility = View.VISIBLE
                mBinding.tvLastBackupTime.text = StringResources.getString(R.string.backup_last_time, lastBackupTime)
            } else {
                mBinding.tvLastBackupTime.visibility = View.GONE
            }
        }

    }

    /**
     * Also called from onDestroy and onDetachedFromWindow; it removes the pending repost from the
     * same view that posted it and returns both icons to 0 degrees.
     */
    fun stopIconAnimation() {
        iconAnimating = false
        mBinding.backUpStatusIcon.removeCallbacks(rotationRunnable)
        mBinding.backUpStatusIcon.rotation = 0f  // 重置角度
        mBinding.backupScanningIcon.rotation = 0f  // 重置角度
        mBinding.backUpStatusIcon.clearAnimation()
    }

    /**
     * ENABLED shows only the takeover layout; any other state shows the title and the original
     * status layout instead.
     */
    fun updateBackupVisibility(state: GalleryBackupState) {
        val colorOSEnabled = state == GalleryBackupState.ENABLED
        mBinding.layoutBackupTitle.visibility = if (colorOSEnabled) GONE else VISIBLE
        mBinding.layoutColorOSBackupTakeover.visibility = if (colorOSEnabled) VISIBLE else GONE
        mBinding.layoutOriginalBackupStatus.visibility = if (colorOSEnabled) GONE else VISIBLE
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Everything below is set up again on each attach, because the previous detach destroyed the
     * registry and cancelled its scope.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A registry that has reached DESTROYED is replaced with a new one, along with its
        // observer, before it is started again.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            initLifecycle()
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        // If the host activity has been released, no flows are collected and backupManager stays
        // unset, but the switch and click listeners below are still installed.
        activityRef.get()?.let { activity ->
            activity.lifecycle.addObserver(this)

            // The view model is scoped to the host activity.
            backupManager = ViewModelProvider(activity)[BackupViewModel::class.java]

            // 观察状态变化
            flowLaunch {
                // Every UI state emission is rendered through updateBackupState.
                BackupConfig.current().uiState
                    .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { uiState ->
                        updateBackupState(uiState)
                    }
            }

            flowLaunch {
                // Any emission on the access flow clears the pending intent and forces the switch
                // off.
                backupManager?.flows()?.accessFlow
                    ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    ?.collect {
                        pendingSwitchValue = null
                        mBinding.swBackUp.setSwitchStatus(false)
                    }
            }

            flowLaunch {
                // A message emission is handled the same way as an access emission: the switch
                // goes off and pending is cleared.
                backupManager?.flows()?.messageFlow
                    ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    ?.collect{
                        pendingSwitchValue = null
                        mBinding.swBackUp.setSwitchStatus(false)
                    }
            }

            flowLaunch {
                // An explicit enabled value overrides any pending intent.
                backupManager?.flows()?.backupEnabledFlow
                    ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    ?.collect{ enabled ->
                        pendingSwitchValue = null
                        mBinding.swBackUp.setSwitchStatus(enabled)
                    }
            }

            flowLaunch {
                // Keeps the takeover and original layouts in step with the cached backup state.
                ColorOSBackupStateCache.stateHolder
                    .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { state ->
                        updateBackupVisibility(state)
                    }
            }
        }
        // Read synchronously so the layout is correct before the flow delivers its first value.
        updateBackupVisibility(ColorOSBackupStateCache.getBackupState(context))

        // 设置开关状态
        val isEnabled: Boolean = BackupConfig.isBackupEnabled()
        // The switch starts from the stored config, regardless of what any earlier attach left on
        // screen.
        if (isEnabled != mBinding.swBackUp.getSwitchStatus()) {
            mBinding.swBackUp.setSwitchStatus(isEnabled)
        }

        // 设置开关监听
        mBinding.swBackUp.setOnStatusListener(this::handleSwitchStatus)

        // 设置卡片点击
        mBinding.mBackUpCard.setSafeClick(::onBackupCardClick)

        // The takeover layout opens the same navigation as the main card.
        mBinding.layoutColorOSBackupTakeover.setSafeClick(::onBackupCardClick)

        // 重试按钮
        mBinding.tvReTry.setOnClickListener(RetryClickListener(this))
    }

    /**
     * Moving the registry to DESTROYED fires the observer's onDestroy, which ends all collectors
     * started on attach. The guard avoids setting DESTROYED twice.
     */
    override fun onDetachedFromWindow() {
        stopIconAnimation()  // 通过统一方法停止
        super.onDetachedFromWindow()
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    /**
     * On each host ON_RESUME, the visibility and the switch are refreshed, since state may have
     * changed while the activity was paused; every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                updateBackupVisibility(ColorOSBackupStateCache.getBackupState(context))

                // A pending user intent takes priority over the stored config value.
                if (pendingSwitchValue != null) {
                    if (pendingSwitchValue != mBinding.swBackUp.getSwitchStatus()) {
                        mBinding.swBackUp.setSwitchStatus(pendingSwitchValue!!)
                    }
                } else {
                    val isEnabled: Boolean = BackupConfig.isBackupEnabled()
                    if (isEnabled != mBinding.swBackUp.getSwitchStatus()) {
                        mBinding.swBackUp.setSwitchStatus(isEnabled)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Lets the listener classes reach the private binding.
     */
    companion object {
        /** The card's views, for its dialog listeners. */
        @JvmStatic
        fun getBinding(view: BackupStatusView): LayoutBackupStatusBinding = view.mBinding
    }
}
