/*
 * Base activity without a title bar that gives each screen built on it the same locale, theme,
 * orientation and app-wide event handling. Before super.onCreate it fixes the orientation from the
 * smallest screen side and applies the stored theme mode. initObserve collects six shared flows,
 * each handed to a collector class that shows dialogs or toasts or swaps the view model's API
 * service. The theme-skin subscription lasts from window attach to detach, and configuration
 * changes choose between the app's theme and the system night mode.
 */
package com.welririx.trimphotolib.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.libframework.framework.base.BaseVMActivity
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import unnamed.AlbumPrefs
import unnamed.CacheMaps
import unnamed.JobHandle
import unnamed.LocaleUtils
import unnamed.PhotoHttpUtil
import unnamed.PhotoShareState
import unnamed.ScreenUtils
import unnamed.StatusBarPaddingApplier
import unnamed.StoragePermissionHelper
import unnamed.ThemeMode
import unnamed.ThemeUiHelper
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import unnamed.flowLaunch
import unnamed.toastMessages

abstract class BaseNoTitleVmActivity<VB : ViewBinding, VM : BaseViewModel> :
    BaseVMActivity<VB, VM>(), ISwitchThemeSkinObserver {

    final override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here applies the locale LocaleUtils picks to every resource this
        // activity loads; final keeps subclasses from skipping it.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    override fun initObserve() {
        super.initObserve()
        // Each flow gets its own coroutine so one collector never waits on another, and
        // flowWithLifecycle pauses collection while the activity is below STARTED.
        flowLaunch(this) {
            StoragePermissionHelper.eventFlow.flowWithLifecycle(lifecycle)
                .collect(PermissionDialogCollector(this@BaseNoTitleVmActivity))
        }

        flowLaunch(this) {
            CacheMaps.batchDownloadCount.flowWithLifecycle(lifecycle)
                .collect(BatchDownloadCollector(this@BaseNoTitleVmActivity))
        }

        flowLaunch(this) {
            CacheMaps.messageFlow.flowWithLifecycle(lifecycle)
                .collect(MessageCollector(this@BaseNoTitleVmActivity))
        }

        flowLaunch(this) {
            toastMessages.flowWithLifecycle(lifecycle)
                .collect(ToastCollector(this@BaseNoTitleVmActivity))
        }

        flowLaunch(this) {
            PhotoShareState.progressChannel.flowWithLifecycle(lifecycle)
                .collect(ListDialogCollector(this@BaseNoTitleVmActivity))
        }
        flowLaunch(this) {
            PhotoHttpUtil.photoFlow.flowWithLifecycle(lifecycle)
                .collect(HttpResetCollector(this@BaseNoTitleVmActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ThemeUiHelper.applySystemUiStyle(6, window, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
        // Posting queues the padding work on the root view, so it runs after this attach call
        // returns.
        binding.root.post(StatusBarPaddingApplier(this))
    }

    final override fun showLoadingDialog(loadingMsg: String) {
        // Dismissing the previous dialog first keeps a single loading dialog on screen when calls
        // overlap.
        mLoadingDialog?.dismiss()
        mLoadingDialog = JobHandle(this, loadingMsg.ifEmpty { getString(R.string.loading) }).apply {
            setCancelable(false)
            show()
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    override fun onConfigurationChanged(value: Configuration) {
        super.onConfigurationChanged(value)
        // An unset preference reads as -1, below every ordinal, so only a stored theme past
        // System's ordinal skips the system branches; a value equal to that ordinal still lets the
        // system decide.
        when {
            // A theme chosen in the app takes precedence over the system night mode
            AlbumPrefs.getInstance().getInt(
                "trim_theme",
                -1
            ) > ThemeMode.System.ordinal -> ThemeUiHelper.applyThemeMode(this)

            // System is in day mode
            (value.uiMode and 48) == 16 -> {
                ThemeSkinService.getInstance().switchThemeSkin(4097)
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            }

            else -> {
                ThemeSkinService.getInstance().switchThemeSkin(4098)
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        val screenWidthDp = ScreenUtils.getScreenSize(this)
        // These values are divided by density below, so they are pixels: a 1080 px side at density
        // 2.625 gives 411.4 + 0.5, truncated to 411 dp, under 600.
        val minDimen = minOf(screenWidthDp[0], screenWidthDp[1])
        // Screens narrower than 600dp are locked to portrait, larger ones follow the user's orientation
        requestedOrientation = if ((minDimen / resources.displayMetrics.density + 0.5f).toInt() >= 600) {
            2
        } else {
            1
        }
        layoutInflater
        // Orientation and theme mode are set before super.onCreate so both are in effect when the
        // base class's onCreate runs.
        ThemeUiHelper.applyThemeMode(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val initialCode = 0
    }
}
