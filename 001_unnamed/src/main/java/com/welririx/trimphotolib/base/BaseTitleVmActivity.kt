package com.welririx.trimphotolib.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.libframework.framework.base.BaseVMActivity
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.TitleBar
import unnamed.AlbumPrefs
import unnamed.CacheMaps
import unnamed.ApiHolderViewModel
import unnamed.JobHandle
import unnamed.LocaleUtils
import unnamed.PhotoHttpUtil
import unnamed.PhotoShareState
import unnamed.ScreenUtils
import unnamed.StoragePermissionHelper
import unnamed.ThemeMode
import unnamed.ThemeUiHelper
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import unnamed.flowLaunch
import unnamed.toastFlow

/**
 * Base activity with an optional [TitleBar] that follows theme skin switches, sets the orientation
 * by screen size and shows the global permission guides, tips, toasts and list dialogs.
 */
abstract class BaseTitleVmActivity<VB, VM> : BaseVMActivity<VB, VM>(), TitleBar.TitleBarClickListener,
    ISwitchThemeSkinObserver where VB : ViewBinding, VM : BaseViewModel {

    /**
     * Replaces the base context with the wrapper from [LocaleUtils].
     */
    final override fun attachBaseContext(newBase: Context) {
        // Final, so subclasses cannot bypass the locale wrapping; it runs before super so the base
        // context is the wrapped one.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    /**
     * Subclasses return their [TitleBar] here to receive its button clicks; null by default.
     */
    open fun getTitleBar(): TitleBar? = null

    /** Wires title bar clicks into the overridable `onLeftBtnClick` / `onButtonGroupClick` callbacks. */
    override fun initEvent() {
        super.initEvent()
        getTitleBar()?.run {
            // this@BaseTitleVmActivity is the activity, not the TitleBar receiver of run.
            setOnTitleBarBtnClickListener(this@BaseTitleVmActivity)
        }
    }

    /**
     * Collects the global event flows along the lifecycle: permission guides, batch download tips,
     * messages, toasts, list dialogs and API service refreshes.
     */
    override fun initObserve() {
        super.initObserve()
        // Each flow is collected in its own launch, and flowWithLifecycle pauses collection while
        // the activity is below STARTED.
        flowLaunch {
            StoragePermissionHelper.eventFlow.flowWithLifecycle(lifecycle).collect(PermissionFlowCollector(this@BaseTitleVmActivity))
        }
        flowLaunch {
            CacheMaps.batchCountFlow
                .flowWithLifecycle(lifecycle)
                .collect(BatchCountCollector(this@BaseTitleVmActivity))
        }
        flowLaunch {
            CacheMaps.messageFlow
                .flowWithLifecycle(lifecycle)
                .collect(TitleActivityMessageCollector(this@BaseTitleVmActivity))
        }
        flowLaunch {
            toastFlow
                .flowWithLifecycle(lifecycle)
                .collect(ToastMessageCollector(this@BaseTitleVmActivity))
        }
        flowLaunch {
            PhotoShareState.progressChannel.flowWithLifecycle(lifecycle)
                .collect(TitleActivityListDialogCollector(this@BaseTitleVmActivity))
        }
        flowLaunch {
            PhotoHttpUtil.photoFlow
                .flowWithLifecycle(lifecycle)
                .collect(ViewModelSetupCollector(this@BaseTitleVmActivity))
        }
    }

    /** Applies the system UI style to the window. */
    override fun initView(savedInstanceState: Bundle?) {
        ThemeUiHelper.applySystemUiStyle(2 or 4, window, false)
    }

    /**
     * Hands the current API service to the ViewModel when it is an [ApiHolderViewModel].
     */
    open fun configureViewModelDispatcher() {
        // viewModel belongs to the base class, so it is cast explicitly instead of smart-cast.
        if (viewModel is ApiHolderViewModel) {
            (viewModel as ApiHolderViewModel).api = PhotoHttpUtil.getApiService()
        }
    }

    /**
     * Subscribes to [ThemeSkinService] switch callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unsubscribe in onDetachedFromWindow, so each attach adds one
        // subscription.
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    /**
     * Reapplies a fixed theme mode, or follows the system night mode with the matching skin and status bar style.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // -1 when no mode is stored. That value and any up to System's ordinal follow the system;
        // higher values are a fixed mode.
        val themeMode = AlbumPrefs.getStore().getInt("trim_theme", -1)
        if (themeMode > ThemeMode.System.ordinal) {
            ThemeUiHelper.applyThemeMode(this)
        } else {
            // Only UI_MODE_NIGHT_NO counts as light, so an undefined night mode takes the dark
            // branch.
            val isLightMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_NO
            if (isLightMode) {
                ThemeSkinService.getInstance().switchThemeSkin(4097)
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            } else {
                ThemeSkinService.getInstance().switchThemeSkin(4098)
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
            }
        }
    }

    /**
     * Sets the orientation by the smaller screen side and applies the theme mode before the base setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //手机页面强制竖屏，平板跟随用户设置
        val screen = ScreenUtils.getScreenSize(this)
        // Smaller screen side in dp, rounded: 1080 px at density 3.0 gives 360 dp and portrait;
        // 1600 px at 2.0 gives 800 dp and the user's setting.
        requestedOrientation = if ((minOf(screen[0], screen[1]) / resources.displayMetrics.density + 0.5f).toInt() < 600) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER
        }
        layoutInflater
        // Applied before super.onCreate so the base setup runs with the theme mode in place.
        ThemeUiHelper.applyThemeMode(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Unsubscribe hook mirrors [onAttachedToWindow] so the service doesn't hold stale references.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    /** Default left-arrow action finishes the activity immediately. */
    override fun onLeftBtnClick(v: View) = finish()

    /** Shows the loading dialog with the given message, or the default loading text. */
    override fun showLoadingDialog(message: String) {
        // A new dialog on every call, shown before it is stored; the one shown before is closed.
        mLoadingDialog?.dismiss()
        val loadingDialog = JobHandle(this@BaseTitleVmActivity, message.ifEmpty { getString(R.string.loading) })
        loadingDialog.show()
        mLoadingDialog = loadingDialog
    }

    /** Override point for button group clicks; does nothing by default. */
    override fun onButtonGroupClick(v: View) {
    }
}
