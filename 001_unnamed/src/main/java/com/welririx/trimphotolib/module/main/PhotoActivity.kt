/*
 * Hosts a four-page photo home screen and wires its title bar, bottom navigation and background
 * work together. Each initView runs one-time process setup, refreshes the user info, stream cache
 * and time zone, and may resume backup or upload polling. It then adds a title-bar button group
 * and fills a swipe-disabled ViewPager2 with four fragments, reusing restored ones. Selecting a
 * page updates the nav bar, the shared current tab, the title-bar skin and title, and the add
 * button, whose clicks are routed by that same page. onDestroy clears Glide's memory cache and
 * releases pending preload players, and the first onResume schedules a delayed startup task.
 */
package com.welririx.trimphotolib.module.main

import com.welririx.trimphotolib.bean.UserInfoResult
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.welririx.libstyle.R as StyleR
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityPhotoBinding
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import com.welririx.trimphotolib.databinding.LayoutTitlebarPicGroupBinding
import com.welririx.trimphotolib.module.main.views.PhotoTaskStatusView
import com.welririx.trimphotolib.views.TitleBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityViewModel
import unnamed.AlbumPrefs
import unnamed.AlbumTaskDialog
import unnamed.AlbumTaskViewModel
import unnamed.AlbumsContainerFragment
import unnamed.AppInitializer
import unnamed.BackupManager
import unnamed.PhotoUploadHelper
import unnamed.BottomNavSelectListener
import unnamed.DispatcherHolder
import unnamed.ExitSelectedContinuation
import unnamed.ExploreFragment
import unnamed.NasAccessOrSubtitleHandler
import unnamed.ObserveTaskFlowsContinuation
import unnamed.ObserveTaskFlowsCoroutine
import unnamed.ObserveTitleBarCoroutine
import unnamed.ObserveTitleBarFlowsJob
import unnamed.OpenUploadingPageLauncher
import unnamed.PhotoActivityTitleBarObserver
import unnamed.PhotoApiHolder
import unnamed.PhotoContainerFragment
import unnamed.PhotoHttpUtil
import unnamed.PreloadTaskManager
import unnamed.ResultHandler2
import unnamed.SettingsFragment
import unnamed.SkinViewUtils
import unnamed.StreamRepository
import unnamed.initSystemInfo
import unnamed.PhotoTimeTab
import unnamed.FlutterEngineHolder
import unnamed.updateSupportTimeZone
import unnamed.TitleToastObserver
import unnamed.UserSession
import unnamed.ViewBindCallback
import unnamed.ViewModelBinder
import unnamed.ViewModelStartupTask
import unnamed.ViewObserveCallback
import unnamed.flowLaunch

class PhotoActivity : BaseTitleVmActivity<ActivityPhotoBinding, ActivityViewModel>() {
    /**
     * The four fragment fields are assigned in initView and hold the same instances the pager
     * shows.
     */
    var photosFragment: PhotoContainerFragment? = null
    var exploreFragment: ExploreFragment? = null
    var albumsFragment: AlbumsContainerFragment? = null
    var taskStatusView: PhotoTaskStatusView? = null
    var settingsFragment: SettingsFragment? = null
    /**
     * Index of the last selected page, also copied into ActivityViewModel.currentTab.
     */
    var currentPosition = 0
    var addPhotoButton: PressedTextView? = null
    var networkViewModel: AlbumTaskViewModel? = null
    val tag = "PhotoActivity"
    /**
     * List order is the page index, and onPageSelected and onButtonGroupClick map that index to
     * TabType by ordinal, so it must match the TabType declaration order.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Created on first access, without thread synchronization.
     */
    val uploadNavigationBridge: OpenUploadingPageLauncher by lazy(LazyThreadSafetyMode.NONE) {
        OpenUploadingPageLauncher()
    }
    override fun getTitleBar(): TitleBar = binding.titleBar

    override fun initEvent() {
        super.initEvent()
        binding.layoutNav.setNavBarSelectListener(BottomNavSelectListener(this))
    }

    override fun initObserve() {
        super.initObserve()
        // Each observer is started by its own flowLaunch call with this activity.
        this.flowLaunch { ObserveTitleBarCoroutine().run(this@PhotoActivity) }
        this.flowLaunch { ObserveTitleBarFlowsJob(this@PhotoActivity).run() }
        this.flowLaunch { PhotoActivityTitleBarObserver(this@PhotoActivity).observe() }
        this.flowLaunch(block = TitleToastObserver(this))
        this.flowLaunch { ObserveTaskFlowsCoroutine(this@PhotoActivity).run() }
        this.flowLaunch { ObserveTaskFlowsContinuation(this@PhotoActivity).invoke() }
    }

    @SuppressLint("InflateParams")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Shared modules are set up once per process; the refreshes below run on every entry.
        if (!AppInitializer.modulesInitialized) {
            AppInitializer.modulesInitialized = true
            UserSession.userId = UserSession.readUserId()
            StreamRepository.apiService = PhotoHttpUtil.getApiService()
            // initSystemInfo is launched and not awaited, so initView carries on before it
            // finishes.
            StreamRepository.scope.launch { initSystemInfo() }
            PhotoApiHolder.api = PhotoHttpUtil.getApiService()
        }
        // These refreshes run on every initView, including after recreation, unlike the
        // once-per-process block above.
        // The signed-in user's info, which the album pages compare album owners with.
        UserSession.scope.launch {
            // If the request yields null, the stored user info stays as it was and nothing is
            // emitted.
            PhotoHttpUtil.requestNetwork<UserInfoResult> { PhotoHttpUtil.getApiService().getUserInfo() }?.let {
                // The fields are set before the emit, so collectors that read UserSession.userInfo
                // see the new value.
                UserSession.userInfo = it
                FlutterEngineHolder.currentUserInfo = it
                UserSession.userInfoFlow.emit(it)
            }
        }
        // Reassigned on every entry, not only in the first-time block above.
        StreamRepository.apiService = PhotoHttpUtil.getApiService()
        StreamRepository.scope.launch { updateSupportTimeZone() }
        // The cache is replaced only when the fetch returns non-null, so the previous cache is
        // kept otherwise.
        StreamRepository.scope.launch { StreamRepository.fetchStreamCache()?.let { StreamRepository.streamCache = it } }
        // Nothing starts while the service or a scan is already running; enabled backup takes
        // priority over polling pending upload tasks.
        if (!BackupManager.isServiceRunning() && !BackupManager.isScanRunning()) {
            if (BackupManager.isBackupEnabled()) {
                BackupManager.start(AppInitializer.getApp())
            } else if (PhotoUploadHelper.taskQueues.hasPendingTasks()) {
                PhotoUploadHelper.startPolling()
            }
        }
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        networkViewModel = ViewModelProvider(this)[AlbumTaskViewModel::class.java]
        // A non-null savedInstanceState means the activity is being recreated, so
        // AppInitializer.init is run with the application.
        if (savedInstanceState != null) {
            AppInitializer.init(application)
        }

        // With a null root the attachToRoot flag has no effect, and inflate returns the inflated
        // view itself.
        val titleBarButton = LayoutTitlebarPicGroupBinding.bind(
            LayoutInflater.from(this)
                .inflate(R.layout.layout_titlebar_pic_group, null, true)
        )
        taskStatusView = titleBarButton.mTaskStatus
        binding.titleBar.addButtonGroup(titleBarButton.root)
        // Looked up only after the group is added, because the search runs inside the title bar.
        addPhotoButton = binding.titleBar.findViewById(R.id.tvAddPhoto)

        // After recreation the pager's fragments are restored by the fragment manager, so reuse them.
        val restored = supportFragmentManager.fragments
        // Takes the first restored instance of each type, or a new one if none was restored.
        photosFragment = restored.filterIsInstance<PhotoContainerFragment>().firstOrNull() ?: PhotoContainerFragment()
        exploreFragment = restored.filterIsInstance<ExploreFragment>().firstOrNull() ?: ExploreFragment()
        albumsFragment = restored.filterIsInstance<AlbumsContainerFragment>().firstOrNull() ?: AlbumsContainerFragment()
        settingsFragment = restored.filterIsInstance<SettingsFragment>().firstOrNull() ?: SettingsFragment()

        // The four fields were assigned non-null values just above; the order is PHOTOS, EXPLORE,
        // ALBUMS, SETTINGS.
        fragments.addAll(listOf(photosFragment!!, exploreFragment!!, albumsFragment!!, settingsFragment!!))

        val viewPager = binding.mViewPager
        // Swiping is off, so page changes come from code rather than gestures.
        viewPager.isUserInputEnabled = false
        // With only four pages, a limit of 4 keeps every page created once it has been built.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = object : FragmentStateAdapter(this.supportFragmentManager, this.lifecycle) {
            override fun getItemCount(): Int = fragments.size

            // Returns the held instances rather than new ones, so the fields above refer to the
            // fragments actually displayed.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.layoutNav.setSelect(position)

                currentPosition = position
                ActivityViewModel.currentTab = position

                // An index outside TabType returns here, after the nav bar and tab index are
                // updated but before the skin and title are set.
                val tabType = TabType.entries.getOrNull(position) ?: return
                SkinViewUtils.setBackgroundSkin(
                    if (tabType == TabType.SETTINGS || tabType == TabType.EXPLORE) {
                        StyleR.color.fn_bg_surface_dim
                    } else {
                        StyleR.color.fn_bg_surface_bright
                    },
                    binding.titleBar
                )
                binding.titleBar.setTitle(getString(tabType.titleRes))
                when (tabType) {
                    TabType.PHOTOS -> {
                        // Falls back to the Day layout when nothing is stored; the add button is
                        // hidden only when the stored value equals Folder's ordinal.
                        val picLayoutType = AlbumPrefs.getInstance().getInt(
                            UserSession.get("pic_tab_layout"),
                            PhotoTimeTab.Day.ordinal
                        )
                        addPhotoButton?.visibility = if (picLayoutType == PhotoTimeTab.Folder.ordinal) View.GONE else View.VISIBLE
                        addPhotoButton?.text = getString(StyleR.string.icon_add_circle)
                    }

                    TabType.EXPLORE -> {
                        addPhotoButton?.visibility = View.GONE
                        // Triggers a refresh each time Explore is selected; nothing happens if the
                        // fragment's binding is null.
                        exploreFragment?.binding?.rlRefresh?.autoRefresh()
                    }

                    TabType.ALBUMS -> {
                        addPhotoButton?.visibility = View.VISIBLE
                        addPhotoButton?.text = getString(StyleR.string.icon_gallery_add)
                        // Refreshes only the album sub-page currently shown; if the index has no
                        // fragment, the method returns.
                        val fmPosition = albumsFragment?.currentPosition ?: return
                        val fragment = albumsFragment?.fragments?.getOrNull(fmPosition) ?: return
                        (fragment.binding as FragmentBaseAlbumBinding).mRefresh.autoRefresh()
                    }

                    TabType.SETTINGS -> {
                        addPhotoButton?.visibility = View.GONE
                    }
                }
            }
        })
        val bottomOperationView = binding.layoutBottomOperation
        // Both bottom operation bars are bound to the same activity view model.
        bottomOperationView.onBindViewModel(viewModel)
        binding.layoutDirBottomOperation.onBindViewModel(viewModel)
        ViewModelBinder(
            this,
            this,
            ViewBindCallback(this),
            ViewObserveCallback(this),
            ResultHandler2(this, 0)
        ).bind(viewModel)
    }

    /**
     * Declaration order equals the pager index, so reordering here means reordering the fragments
     * list too.
     */
    enum class TabType(val titleRes: Int) {
        PHOTOS(R.string.pic_lib),
        EXPLORE(R.string.explore),
        ALBUMS(R.string.album_title),
        SETTINGS(R.string.album_manager)
    }

    override fun configureViewModelDispatcher() {
        super.configureViewModelDispatcher()
        // If initView has not assigned networkViewModel yet, the safe call skips it.
        networkViewModel?.api = PhotoHttpUtil.getApiService()
    }

    override fun onButtonGroupClick(v: View) {
        when (v.id) {
            R.id.layoutBackUp ->
                AlbumTaskDialog(this).show()

            R.id.tvAddPhoto ->
                when (TabType.entries.getOrNull(binding.mViewPager.currentItem)) {
                    TabType.PHOTOS ->
                        viewModel.requestAddPhoto(
                            NasAccessOrSubtitleHandler(this, 0)
                        )

                    TabType.EXPLORE -> {}
                    TabType.ALBUMS ->
                        albumsFragment?.albumFragment?.openCreateAlbumPage()
                    TabType.SETTINGS -> {}
                    null -> {}
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Glide's clearMemory must run on the main thread, which onDestroy does.
        Glide.get(this).clearMemory()
        PreloadTaskManager.pendingTasks.run {
            // Iterates and clears while holding the map's own monitor, so other code locking the
            // same map cannot change it meanwhile.
            synchronized(this) {
                values.forEach { item ->
                    PreloadTaskManager.mainHandler.removeCallbacks(item.timeoutRunnable)
                    item.player.run {
                        removeListener(item.listener)
                        release()
                    }
                }
                // Emptied so no entry pointing to a released player remains.
                clear()
            }
        }
    }

    override fun onLeftBtnClick(v: View) {
        // In select mode the left button leaves selection on both bottom bars instead of running
        // the default action.
        if (binding.titleBar.selectMode) {
            binding.layoutBottomOperation.exitSelected()
            binding.layoutDirBottomOperation.flowLaunch(
                block = ExitSelectedContinuation(binding.layoutDirBottomOperation)
            )
        } else {
            super.onLeftBtnClick(v)
        }
    }

    override fun onNetwork() {
        super.onNetwork()
        networkViewModel?.let {
            it.startPolling()
        }
    }

    /**
     * Per-instance flag, so a recreated activity schedules the startup task again.
     */
    var isFirstResume = true

    override fun onResume() {
        super.onResume()

        if (isFirstResume) {
            isFirstResume = false

            // The one-second delay runs in lifecycleScope, so destroying the activity during it
            // cancels the launch; the task itself then runs in viewModelScope, which outlives this
            // activity instance.
            lifecycleScope.launch(DispatcherHolder.dispatcher) {
                delay(1000L)
                val viewModel = this@PhotoActivity.viewModel
                viewModel.viewModelScope.launch(block = ViewModelStartupTask(viewModel))
            }
        }
    }

    companion object {
        /**
         * Index 0 is TabType.PHOTOS.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
}
