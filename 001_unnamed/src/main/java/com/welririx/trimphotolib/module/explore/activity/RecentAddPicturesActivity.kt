/*
 * Shows the recently added photos as a timeline grouped by day or by month, using a GalleryLayout
 * backed by a PhotoGalleryAdapter inside a refresh layout and a multi-status view. In initObserve,
 * each flow from the view model or an app-wide helper gets its own inner FlowCollector, which
 * calls back into the activity. The monthItems and dayItems lists are the shared state:
 * PhotosCollector replaces them, the removal paths filter them, and applyViewMode restores
 * selection flags on one of them and loads it into the gallery. Selection mode lives in selectMode
 * and reaches the title bar by emitting SelectInfo, which SelectInfoCollector reads back.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivityRecentAddPicturesBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.BackupClickListener
import unnamed.CacheMaps
import unnamed.UiStateCallback
import unnamed.FlutterEngineHolder
import unnamed.GalleryMode
import unnamed.GlobalDataSyncBus
import unnamed.ItemType
import unnamed.ErrorHandler
import unnamed.NotifyType
import unnamed.PhotoDetailsRequester
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.PhotoItemListener
import unnamed.PhotoPreviewDialog
import unnamed.DraggablePhotoHolder
import unnamed.PhotoUploadHelper
import unnamed.PreviewType
import unnamed.RecentAddPicturesRefreshListener
import unnamed.RecentDataActivity
import unnamed.AlbumShareHelper
import unnamed.ShareAlbumClickListener
import unnamed.loadRecentTimeline
import unnamed.SyncActionType
import unnamed.UploadClickListener
import unnamed.ViewModelBinder
import unnamed.attach
import unnamed.flowLaunch
import unnamed.launch
import unnamed.showConfirmDialog
import unnamed.showToast

/**
 * Overrides getItemPosition, scrollToPosition and fillDragParams, and the activity itself is
 * passed into DraggablePhotoHolder when a preview opens.
 */
class RecentAddPicturesActivity : BaseTitleVmActivity<ActivityRecentAddPicturesBinding, RecentDataActivity>(),
    PhotoItemListener {

    /**
     * Created in initView and null before it, so every use goes through a safe call.
     */
    var galleryLayout: GalleryLayout? = null
    private var adapter: PhotoGalleryAdapter? = null
    /**
     * Set to true only in onSelectionChanged and cleared only in exitSelectMode; back and the left
     * title button check it so that they leave selection before finishing.
     */
    private var selectMode: Boolean = false
    private var emptyView: View? = null
    private val stateLock = Any()
    /**
     * Full month-grouped list of header and photo items; it is reassigned to new lists rather than
     * edited, though the isSelected flags of its items are rewritten in applyViewMode.
     */
    var monthItems = ArrayList<PhotoItem>()
    var dayItems = ArrayList<PhotoItem>()
    /**
     * Nothing in this class fills this map; it is handed unchanged to every loadData call.
     */
    var sectionSelection = LinkedHashMap<String, ArrayList<PhotoItem>>()

    /**
     * Starts at Day to match the bindAdapter call in initView; the collectors re-apply it after
     * each data change.
     */
    private var viewMode = PhotoGroupMode.Day
    override fun getTitleBar(): TitleBar = binding.titleBar


    override fun initEvent() {
        super.initEvent()
        // The callback is enabled from the start, so back always lands here; in select mode the
        // first press only clears the selection and emits an empty SelectInfo, and a second press
        // finishes.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectMode) {
                    exitSelectMode()
                    changeSelectIcon(arrayListOf())
                } else {
                    finish()
                }
            }
        })
    }

    override fun initObserve() {
        super.initObserve()
        // flowWithLifecycle uses its default STARTED state, so these collections pause while the
        // activity is stopped and resume on start.
        flowLaunch {
            viewModel.recentData.photos
                .flowWithLifecycle(lifecycle)
                .collect(PhotosCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            viewModel.recentData.photoList
                .flowWithLifecycle(lifecycle)
                .collect(GalleryRefreshCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            viewModel.sharedState.selectInfo
                .flowWithLifecycle(lifecycle)
                .collect(SelectInfoCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            viewModel.sharedState.notifyPhotos
                .flowWithLifecycle(lifecycle)
                .collect(NotifyIdsCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            viewModel.sharedState.refreshSignal
                .flowWithLifecycle(lifecycle)
                .collect(RefreshSignalCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            viewModel.idsState.removedIds
                .flowWithLifecycle(lifecycle)
                .collect(IdsCollector(this@RecentAddPicturesActivity))
        }


        // Unlike the view-model flows, downloadCompleted and syncFlow are not wrapped in
        // flowWithLifecycle, so they are not paused when the activity drops below STARTED.
        flowLaunch {
            CacheMaps.downloadCompleted.collect(DownloadStateCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            PhotoUploadHelper.taskRunner.errorFlow
                .flowWithLifecycle(lifecycle)
                .collect(NetworkCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            PhotoUploadHelper.taskRunner.progressFlow
                .flowWithLifecycle(lifecycle)
                .collect(ToastCollector(this@RecentAddPicturesActivity))
        }
        flowLaunch {
            AlbumShareHelper.albumShareFlow
                .flowWithLifecycle(lifecycle)
                .collect(
                    ShareAlbumCollector(this@RecentAddPicturesActivity)
                )
        }
        flowLaunch {
            GlobalDataSyncBus.syncFlow.collect(SyncEventCollector(this@RecentAddPicturesActivity))
        }
    }

    /**
     * The suppression covers inflating emptyView with no parent; showEmpty supplies match-parent
     * layout params when it attaches the view.
     */
    @SuppressLint("InflateParams")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.titleBar.attach(this)
        bindMultipleStatusView(binding.multiplyView)


        //初始化无图placeholder
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_pic_lib_empty, null)
        // The bottom operation bar is bound to the same view model, so it sees the same shared
        // selection state.
        binding.layoutBottomOperation.onBindViewModel(viewModel)


        ViewModelBinder(
            this,
            this,
            UiStateCallback(this, 0),
            ErrorHandler(this),
            ErrorHandler(this)
        ).bind(viewModel)
        emptyView?.findViewById<TextView>(R.id.tvUpload)?.setOnClickListener(UploadClickListener(this, 0))
        emptyView?.findViewById<TextView>(R.id.tvBackup)?.setOnClickListener(BackupClickListener(this))
        // Retry from the error state re-runs onNetwork, the same call the refresh-signal and
        // upload-error collectors make.
        binding.multiplyView.setOnRetryClickListener {
            onNetwork()
        }

        // onRefresh does nothing. Loading is triggered by autoRefresh in onResume and handled
        // through the listener set below; the refresh layout's autoRefresh runs only while refresh
        // is enabled, so it stays enabled.
        binding.layoutRefresh.let {
            it.setOnMultiListener(object : SimpleMultiListener() {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // nothing to do here
                }
            })
            // RecentAddPicturesRefreshListener receives the activity, and it is the listener that
            // acts on the refresh started in onResume.
            it.setOnRefreshListener(RecentAddPicturesRefreshListener(this))
        }
        adapter = PhotoGalleryAdapter(
            this,
            GalleryMode.RECENT
        )

        galleryLayout = GalleryLayout(this)
        // The grouping passed here matches the initial value of viewMode, so the first
        // applyViewMode call does not switch layouts.
        galleryLayout?.bindAdapter(adapter, PhotoGroupMode.Day)
        galleryLayout?.onGalleryEventListener = object : GalleryLayout.OnGalleryEventListener {

            override fun onPhotoChecked(item: PhotoItem?) {
            }

            // Adapter position p counts header items, but the preview gets a list without headers,
            // so p is converted first. For [H, A, B, H, C] and p = 4, the preview list is [A, B,
            // C] and the matching index is 2.
            override fun onItemsAdded(p: Int, data: ArrayList<PhotoItem>) {
                super.onItemsAdded(p, data)
                if (galleryLayout != null) {
                    val photos = ArrayList(data.filter { it.itemType != ItemType.Header })
                    val position = adapter?.positionWithoutHeaders(p) ?: 0
                    PhotoPreviewDialog(
                        this@RecentAddPicturesActivity,
                        DraggablePhotoHolder(
                            position,
                            photos,
                            "",
                            null,
                            null,
                            null,
                            null,
                            this@RecentAddPicturesActivity,
                            PreviewType.RECENTADD
                        )
                    ).show(supportFragmentManager, "preview")
                }
            }

            // An empty selection leaves select mode and clears the title bar. The first non-empty
            // selection switches the gallery into select mode once, and later changes only update
            // the count.
            override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                if (selectItems.isEmpty()) {
                    exitSelectMode()
                    changeSelectIcon(arrayListOf())
                    return
                }
                if (!selectMode) {
                    selectMode = true
                    galleryLayout?.setSelectMode(true)
                }
                changeSelectIcon(selectItems)
                // Load section details once a selected photo has no thumbnail yet
                selectItems.forEach { item ->
                    if (item.photoDetail == null || item.photoDetail?.additional?.thumbnail?.sUrl == null) {
                        // This return leaves onSelectionChanged itself, because forEach is inline,
                        // so at most one detail request is made per selection change however many
                        // items lack a thumbnail.
                        galleryLayout?.getSectionPhotoDetails()
                        return
                    }
                }
            }

            override fun onSelectModeChanged(selectMode: Boolean) {
            }


            // Any factor above 1 in Month switches to Day, and any factor below 1 in Day switches
            // to Month, with no threshold; for example 0.8 while in Day gives Month. Year is never
            // reached from a pinch.
            override fun onScaleChanged(scaleFactor: Float) {
                when (viewMode) {
                    PhotoGroupMode.Year -> {}
                    PhotoGroupMode.Month -> {
                        if (scaleFactor > 1f) {
                            applyViewMode(PhotoGroupMode.Day)
                        }
                    }
                    PhotoGroupMode.Day -> {
                        if (scaleFactor < 1f) {
                            applyViewMode(PhotoGroupMode.Month)
                        }
                    }
                }
            }

            override fun onLoadFinished() {
            }

            override fun onScrollFinished() {
            }
        }
        galleryLayout?.requestPhotoDetailsInterface = PhotoDetailsRequester(this)
        binding.flList.addView(galleryLayout?.getRootView())
    }


    /**
     * Does not emit SelectInfo; callers that must reset the title bar follow it with
     * changeSelectIcon on an empty list.
     */
    fun exitSelectMode() {
        selectMode = false
        galleryLayout?.setSelectMode(false)
        adapter?.clearSelectMode()
    }

    /**
     * Runs on Dispatchers.IO in viewModelScope, so the load is tied to the view model's lifetime
     * rather than the activity's.
     */
    fun refreshPhotos() {
        if (selectMode) {
            exitSelectMode()
            changeSelectIcon(arrayListOf())
        }
        viewModel.run {
            viewModelScope.launch(Dispatchers.IO) {
                loadRecentTimeline()
            }
        }
    }

    /**
     * Sends the current selectMode with the list. When selectMode is false, SelectInfoCollector
     * exits select mode and resets the title bar; otherwise it shows the selection in the title
     * bar.
     */
    fun changeSelectIcon(list: ArrayList<PhotoItem>) {
        flowLaunch {
            viewModel.sharedState.selectInfo.emit(SelectInfo(selectMode, list))
        }
    }


    /**
     * Falls back to 0 when the adapter has not been created yet.
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        return adapter?.indexOfItem(photoItem) ?: 0
    }


    override fun scrollToPosition(index: Int) {
        galleryLayout?.scrollToPositionAndRefresh(index)
    }

    /**
     * Sets the span count for the mode, then rebuilds the selection on the target list by matching
     * date, dayIndex and day against the adapter's selected photos, not by id. Any item without a
     * match is set to unselected, so a selection carries across a Day/Month switch.
     */
    private fun applyViewMode(mode: PhotoGroupMode) {
        viewMode = mode
        galleryLayout?.layoutManager?.spanCount = mode.spanCount
        when (mode) {
            PhotoGroupMode.Year -> {}

            PhotoGroupMode.Day -> {
                val selectedPhotos = adapter?.getSelectedPhotos()
                dayItems.forEach { dayItem ->
                    val find = selectedPhotos?.find {
                        it.date == dayItem.date && it.dayIndex == dayItem.dayIndex && it.day == dayItem.day
                    }
                    dayItem.isSelected = find != null
                }
                galleryLayout?.loadData(
                    mode,
                    dayItems,
                    sectionSelection
                )
            }

            PhotoGroupMode.Month -> {
                val selectedPhotos = adapter?.getSelectedPhotos()
                monthItems.forEach { monthItem ->
                    val find = selectedPhotos?.find {
                        it.date == monthItem.date && it.dayIndex == monthItem.dayIndex && it.day == monthItem.day
                    }
                    monthItem.isSelected = find != null
                }
                galleryLayout?.loadData(
                    mode,
                    monthItems,
                    sectionSelection
                )
            }
        }
    }



    /**
     * Re-applies the span count of the current mode after a configuration change; Year leaves the
     * layout manager as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (viewMode) {
            PhotoGroupMode.Year -> {}

            PhotoGroupMode.Day -> galleryLayout?.layoutManager?.spanCount =
                PhotoGroupMode.Day.spanCount

            PhotoGroupMode.Month -> galleryLayout?.layoutManager?.spanCount =
                PhotoGroupMode.Month.spanCount
        }
    }

    /**
     * Mirrors the back callback: it leaves select mode first and finishes only when no selection
     * is active.
     */
    override fun onLeftBtnClick(view: View) {
        if (selectMode) {
            exitSelectMode()
            changeSelectIcon(arrayListOf())
        } else {
            finish()
        }
    }

    /**
     * Every resume, including a return from preview or another screen, starts a refresh, which
     * reloads the timeline.
     */
    override fun onResume() {
        super.onResume()
        binding.layoutRefresh.autoRefresh()
    }

    /**
     * Keeps photo items whose detail id is not excluded and writes each header just before the
     * first kept photo of its section, so headers of emptied sections disappear. Items of any
     * other type are dropped. For [H1, a(1), b(2), H2, c(3)], excluding {3} gives [H1, a, b] and
     * excluding {1, 2} gives [H2, c]. A photo with no detail has a null id and is kept unless null
     * is in the set.
     */
    fun filterExcludedItems(
        collection: List<PhotoItem>,
        excluded: HashSet<Long?>
    ): ArrayList<PhotoItem> {
        val filtered = ArrayList<PhotoItem>()
        var lastHeader: PhotoItem? = null
        var headerAdded = false

        collection.forEach { photoItem ->
            when (photoItem.itemType) {
                ItemType.Header -> {
                    lastHeader = photoItem
                    headerAdded = false
                }

                ItemType.Nomal -> {
                    if (photoItem.photoDetail?.id !in excluded) {
                        if (!headerAdded && lastHeader != null) {
                            filtered.add(lastHeader!!)
                            headerAdded = true
                        }
                        filtered.add(photoItem)
                    }
                }

                else -> {}
            }
        }

        return filtered
    }

    override fun showEmpty() {
        // -1 is MATCH_PARENT, so the placeholder fills the status view in both directions.
        binding.multiplyView.showEmpty(emptyView, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Writes the on-screen bounds of the cell at this position into params for the drag animation.
     * findViewByPosition returns null when that item is not attached, and then params are left
     * untouched.
     */
    override fun fillDragParams(params: DraggableParamsInfo, position: Int) {
        val layoutManager = galleryLayout?.layoutManager
        val child = layoutManager?.findViewByPosition(position)
        if (child != null) {
            val startLocation = IntArray(2)
            child.getLocationOnScreen(startLocation)
            val startX = startLocation[0]
            val startY = startLocation[1]
            params.viewHeight = child.height
            params.viewWidth = child.width
            params.viewLeft = startX
            params.viewTop = startY
        }
    }


    /**
     * Shows the empty view if the value is null or any of years, months or days is empty, even
     * though only months and days are used. finishRefresh runs on both paths, which ends the
     * indicator started by autoRefresh.
     */
    private inner class PhotosCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<Photos?> {

        override suspend fun emit(value: Photos?) {
            with(host) {
                if (
                    value == null
                    || value.years.isNullOrEmpty()
                    || value.months.isNullOrEmpty()
                    || value.days.isNullOrEmpty()
                ) {
                    showEmpty()
                } else {
                    launch {
                        monthItems = ArrayList(value.months.orEmpty())
                        dayItems = ArrayList(value.days.orEmpty())
                        applyViewMode(viewMode)
                    }
                }
                binding.layoutRefresh.finishRefresh()
            }
        }
    }


    /**
     * The emitted list is ignored; each emission only flushes the gallery's pending tasks.
     */
    private inner class GalleryRefreshCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<List<PhotoItem>?> {

        override suspend fun emit(value: List<PhotoItem>?) {
            host.galleryLayout?.flushPendingTasks()
        }
    }


    private inner class SelectInfoCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<SelectInfo<*>?> {

        /**
         * enable == false only matches a non-null value, so a null emission falls through to let
         * and does nothing.
         */
        override suspend fun emit(value: SelectInfo<*>?) {
            if (value?.enable == false) {
                host.exitSelectMode()
                host.binding.titleBar.resetTitleBar()
            } else {
                value?.let {
                    host.binding.titleBar.updateSelectInfo(it)
                }
            }
        }
    }


    private inner class NotifyIdsCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<NotifyPhotos> {

        /**
         * Refreshes each listed id with the same payload; a null ids list refreshes nothing.
         */
        override suspend fun emit(value: NotifyPhotos) {
            value.apply {
                this.ids?.forEach {
                    host.adapter?.refreshItemById(
                        it,
                        paysLoad
                    )
                }
            }
        }
    }


    private inner class RefreshSignalCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<GlobalDataSync> {

        /**
         * Emits ReFreshData on the global bus, which this activity's own SyncEventCollector also
         * receives and forwards to galleryLayout; then onNetwork runs. The title bar is not reset
         * here.
         */
        suspend fun refreshData() {
            host.exitSelectMode()
            GlobalDataSyncBus.emitSync(
                GlobalDataSync(SyncActionType.ReFreshData)
            )
            host.onNetwork()
        }

        override suspend fun emit(value: GlobalDataSync) {
            refreshData()
        }
    }


    private inner class IdsCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<Ids> {

        /**
         * Removal runs the same filtering as the Delete path of SyncEventCollector: both lists are
         * filtered, then the current mode is reloaded.
         */
        override suspend fun emit(value: Ids) {
            val ids = value.ids
            host.launch {
                val excluded = HashSet<Long?>(ids)
                host.monthItems = host.filterExcludedItems(host.monthItems, excluded)
                host.dayItems = host.filterExcludedItems(host.dayItems, excluded)
                host.applyViewMode(host.viewMode)
            }
        }
    }


    private inner class DownloadStateCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<String> {

        /**
         * The value is compared with the string form of each photo detail id, so a photo without
         * detail compares as "null".
         */
        override suspend fun emit(value: String) {
            host.adapter?.items?.let {
                if (it.isNotEmpty()) {
                    val photoItem = it.find { photo -> photo.photoDetail?.id.toString() == value }
                    photoItem?.downLoading = false
                    host.adapter?.refreshItem(photoItem, NotifyType.Notify_Download)
                }
            }
        }
    }


    private inner class NetworkCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<Unit> {

        /**
         * Every upload error emission makes the activity run onNetwork again.
         */
        override suspend fun emit(value: Unit) {
            host.onNetwork()
        }
    }


    private inner class ToastCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<String> {

        /**
         * Each progress message from the upload runner is shown as a toast.
         */
        override suspend fun emit(value: String) {
            host.showToast(value)
        }
    }


    private inner class ShareAlbumCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<AlbumShareModel> {

        /**
         * Flushes the app event channel's cache before asking the user to open the newly created
         * shared album.
         */
        override suspend fun emit(value: AlbumShareModel) {
            val model = value
            FlutterEngineHolder.appEventChannel?.flushCache()
            host.showConfirmDialog(
                host.getString(R.string.share_create_album),
                host.getString(R.string.watch),
                ShareAlbumClickListener(host, model, 0)
            )
        }
    }


    private inner class SyncEventCollector(
        private val host: RecentAddPicturesActivity
    ) : FlowCollector<GlobalDataSync> {

        override suspend fun emit(value: GlobalDataSync) {
            when (value.actionType) {

                SyncActionType.ReFreshData -> {
                    host.galleryLayout?.onSyncDataChanged(value)
                }

                // Deleted and recycled photos are removed from both groupings by id, then the
                // current mode is reloaded, so switching modes later does not bring them back.
                SyncActionType.Delete,
                SyncActionType.AddRecycleBin -> {
                    val ids = value.uniqueIds.map { it?.toLong() }
                    host.launch {
                        val excluded = HashSet<Long?>(ids)
                        host.monthItems = host.filterExcludedItems(host.monthItems, excluded)
                        host.dayItems = host.filterExcludedItems(host.dayItems, excluded)
                        host.applyViewMode(host.viewMode)
                    }
                }

                // Uses only the first unique id, and replaces that item's detail with actionValue
                // cast to PhotoInfo before refreshing its image.
                SyncActionType.ReloadImage -> {
                    host.adapter?.let {
                        var targetItem = it.items.find { item ->
                            item.photoDetail?.id == value.uniqueIds[0]?.toLong()
                        }
                        targetItem?.photoDetail = value.actionValue as PhotoDetail.PhotoInfo
                        it.refreshItem(targetItem, NotifyType.Notify_Image)
                    }
                }

                // Replaces the detail of each item whose id has the same string form as a received
                // detail; items with no match stay as they are, and nothing happens while the
                // adapter is empty.
                SyncActionType.UpDateData -> {
                    val photoDetails = value.actionValue as List<PhotoDetail.PhotoInfo>
                    host.adapter?.run {
                        if (items.isEmpty()) return@run
                        photoDetails.forEach {
                            items.find { item ->
                                item.photoDetail?.id.toString() == it.id.toString()
                            }?.photoDetail = it
                        }
                    }
                }

                else -> {}
            }
        }
    }


}
