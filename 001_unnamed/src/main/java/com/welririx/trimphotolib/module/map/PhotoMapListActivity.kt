/*
 * Shows the photos inside a map region as a grouped gallery that supports selection, preview and
 * pull-to-refresh. initView takes the region either from the intent or from the view model's
 * corner fields, binds the view model, creates the layout and adapter, and hooks up the gallery
 * events. initObserve then starts collectors that feed loaded groups, refreshes, selection info,
 * item notifications, downloads, shares and global sync events back into this activity's public
 * fields. The month, day and per-day lists are filled by the load collector and handed to the
 * layout by setGroupMode. selectMode, galleryLayout and galleryAdapter are shared with those
 * collectors.
 */
package com.welririx.trimphotolib.module.map

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope

import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.ActivityPhotoMapListBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds

import kotlinx.coroutines.async
import unnamed.ActivityAccessor
import unnamed.GlobalDataSyncBus
import unnamed.ItemType
import unnamed.MapPhotoRepository
import unnamed.MapTimelineLoader
import unnamed.CacheMaps
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.PhotoItemListener
import unnamed.PhotoMapClickHandler
import unnamed.PhotoMapListViewModel
import unnamed.PhotoMapRequestHandler
import unnamed.PhotoMapResultHandler
import unnamed.PhotoPreviewDialog
import unnamed.DraggablePhotoHolder
import unnamed.PreviewType
import unnamed.MapListReleaseSpaceErrorHandler
import unnamed.ShareFlows
import unnamed.toggleSelectModel
import unnamed.ViewModelBinder
import unnamed.flowLaunch

class PhotoMapListActivity : BaseTitleVmActivity<ActivityPhotoMapListBinding,
       PhotoMapListViewModel>(),
    PhotoItemListener {
    companion object {
        /**
         * 过滤出未被选中的照片项，并保留对应的日期标签（如果存在）
         */
        fun filterSelectedItems(
            activity: PhotoMapListActivity,
            monthGroups: List<PhotoItem>,
            selectedIds: HashSet<Long?>
        ): ArrayList<PhotoItem> {
            // Walks the items in order and remembers the latest header. A header is added only
            // just before its first unselected photo, so a group whose photos are all selected
            // loses its header. Example: [H1, a selected, b, H2, c selected] gives [H1, b].
            val filteredList = ArrayList<PhotoItem>()
            var lastHeader: PhotoItem? = null
            var headerAdded = false

            monthGroups.forEach { item ->
                when (item.itemType) {
                    ItemType.Header -> {
                        // Resetting at every header lets each group add its own header at most
                        // once.
                        headerAdded = false
                        lastHeader = item
                    }
                    ItemType.Nomal -> {
                        // A photo with no detail has a null id, and it is kept unless the set
                        // itself contains null.
                        if (item.photoDetail?.id !in selectedIds) {
                            // 如果是第一张未被选中的照片，且前面有标签，则加入标签
                            if (!headerAdded && lastHeader != null) {
                                filteredList.add(lastHeader!!)
                                headerAdded = true
                            }
                            filteredList.add(item)
                        }
                    }
                    else -> {}
                }
            }
            return filteredList
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 初始化状态视图
        bindMultipleStatusView(binding.multiplyView)

        //地图View的扩展数据
        viewModel.apply {
            bounds = intent.getParcelableExtra("data") ?: bounds
            // With bounds in the intent, the corner fields are taken from them, west and south as
            // point 2 and east and north as point 1. Otherwise bounds are rebuilt from those
            // corners, which must already be non-null or the !! throws.
            if (intent.hasExtra("data")) {
                lng2 = bounds.lonWest
                lat2 = bounds.latSouth
                lng1 = bounds.lonEast
                lat1 = bounds.latNorth
            } else {
                bounds = LatLngBounds(LatLng(lat1!!, lng1!!), LatLng(lat2!!, lng2!!))
            }
        }
        ViewModelBinder(
            this,
            this,
            ActivityAccessor(this, 0),
            PhotoMapResultHandler(this),
            MapListReleaseSpaceErrorHandler(this)
        ).bind(viewModel)

        // The adapter is stored in the field before binding, so the collectors and callbacks that
        // read galleryAdapter use the same instance. Day grouping matches groupMode's starting
        // value.
        galleryLayout = GalleryLayout(this)
        val adapter = PhotoGalleryAdapter(this)
        galleryAdapter = adapter
        galleryLayout?.bindAdapter(adapter, PhotoGroupMode.Day)
        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
            override fun onSelectModeChanged(inSelectMode: Boolean) {
            }
            override fun onSelectionChanged(selectedItems: ArrayList<PhotoItem>) {
                // Clearing the last selection leaves select mode and sends an empty selection to
                // the view model. The first non-empty selection turns select mode on just once.
                if (selectedItems.isEmpty()) {
                    exitSelectMode()
                    toggleSelection(arrayListOf())
                } else {
                    if (!selectMode) {
                        selectMode = true
                        galleryLayout?.setSelectMode(true)
                    }
                    toggleSelection(selectedItems)
                    // 只要有一张缺少缩略图信息，就请求分段照片详情
                    if (selectedItems.any { it.photoDetail == null || it.photoDetail?.additional?.thumbnail?.sUrl == null }) {
                        galleryLayout?.getSectionPhotoDetails()
                    }
                }
            }
            override fun onPhotoChecked(item: PhotoItem?) {
            }
            override fun onItemsAdded(
                addItemCount: Int,
                photoList: ArrayList<PhotoItem>,
            ) {
                super.onItemsAdded(addItemCount, photoList)
                if (galleryLayout != null) {
                    // Headers are dropped so the preview list holds only photos. The added count
                    // is turned into a position that ignores headers, and that position becomes
                    // the preview's limit, falling back to 0 with no adapter.
                    val photos = ArrayList(photoList.filter { it.itemType != ItemType.Header })
                    val index = galleryAdapter?.positionWithoutHeaders(addItemCount) ?: 0
                    val previewParams = DraggablePhotoHolder(0)
                    previewParams.limit = index
                    previewParams.photoList = photos
                    previewParams.name = ""
                    // The activity acts as the preview's item listener and answers
                    // scrollToPosition, getItemPosition and fillDragParams below.
                    previewParams.callback = this@PhotoMapListActivity
                    previewParams.mediaType = PreviewType.RECENTADD
                    PhotoPreviewDialog(this@PhotoMapListActivity, previewParams)
                        .show(supportFragmentManager, "preview")
                }
            }

            override fun onLoadFinished() {
            }

            override fun onScrollFinished() {
            }

            override fun onScaleChanged(scaleFactor: Float) {
                // Pinching out past scale 1 in Month switches to Day, and pinching in below 1 in
                // Day switches to Month. Year grouping, or a scale of exactly 1, changes nothing.
                when (groupMode) {
                    PhotoGroupMode.Year -> {}
                    PhotoGroupMode.Month -> {
                        if (scaleFactor > 1f) {
                            setGroupMode(PhotoGroupMode.Day)
                        }
                    }

                    PhotoGroupMode.Day -> {
                        if (scaleFactor < 1f) {
                            setGroupMode(PhotoGroupMode.Month)
                        }
                    }
                }
            }

        })
        galleryLayout?.requestPhotoDetailsInterface =
            PhotoMapRequestHandler(this@PhotoMapListActivity)
        binding.apply {
            // The layout's root view only becomes part of the screen once it is added to the list
            // container here.
            flList.addView(galleryLayout?.rootView)
            layoutBottomOperation.onBindViewModel(viewModel)
            layoutRefresh.let {
                // The multi-listener's refresh callback is empty, so refresh work is done by the
                // click handler set as the refresh listener.
                it.setOnMultiListener(RefreshListener())
                it.setOnRefreshListener(PhotoMapClickHandler(this@PhotoMapListActivity))
            }
        }
    }

    /**
     * Resets the flag, the layout and the adapter's selection together. It does not tell the view
     * model, which is why the back and title-bar paths follow it with toggleSelection on an empty
     * list.
     */
    fun exitSelectMode() {
        selectMode = false
        galleryLayout?.setSelectMode(false)
        galleryAdapter?.clearSelectMode()
    }

    override fun initObserve() {
        super.initObserve()
        // Each flow gets its own launch. The download flow is not tied to the lifecycle. The photo
        // and global sync flows stay active from CREATED, while the others use flowWithLifecycle's
        // default of STARTED.
        flowLaunch { CacheMaps.downloadFinishedFlow.collect(DownloadStateCollector(this@PhotoMapListActivity)) }
        flowLaunch { viewModel.timelineFlows().photosFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(PhotosLoadCollector(this@PhotoMapListActivity)) }
        flowLaunch { viewModel.timelineFlows().refreshFlow.flowWithLifecycle(lifecycle).collect(GalleryRefreshCollector(this@PhotoMapListActivity)) }
        flowLaunch { viewModel.selectionFlows().selectInfoFlow.flowWithLifecycle(lifecycle).collect(SelectInfoCollector(this@PhotoMapListActivity)) }
        flowLaunch { viewModel.selectionFlows().notifyFlow.flowWithLifecycle(lifecycle).collect(NotifyIdsCollector(this@PhotoMapListActivity)) }
        flowLaunch { ShareFlows.shareAlbum.flowWithLifecycle(lifecycle).collect(ShareAlbumCollector(this@PhotoMapListActivity)) }
        flowLaunch { GlobalDataSyncBus.syncFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(GlobalSyncCollector(this@PhotoMapListActivity)) }
    }


    override fun initEvent() {
        super.initEvent()
        // Back acts like the title bar's left button: in select mode it leaves that mode and
        // clears the selection, otherwise it closes the screen.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (selectMode) {
                        exitSelectMode()
                        toggleSelection(arrayListOf())
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }


    /**
     * Sends the selection to the view model in a new launch, so this returns before the selection
     * is applied.
     */
    fun toggleSelection(selectedItems: ArrayList<PhotoItem>) {
        flowLaunch { toggleSelectModel(selectedItems) }
    }

    override fun onLeftBtnClick(view: View) {
        if (selectMode) {
            exitSelectMode()
            toggleSelection(arrayListOf())
        } else {
            finish()
        }
    }

    /**
     * Shows loading and starts the map timeline load in the view model scope. The load's result is
     * not awaited here.
     */
    override fun onNetwork() {
        super.onNetwork()
        viewModel.apply {
            showLoading()
            viewModelScope.async { MapTimelineLoader(this@apply).load() }
        }
    }

    override fun scrollToPosition(position: Int) {
        galleryLayout?.scrollToPosition(position)
    }

    /**
     * A missing adapter gives position 0.
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        return galleryAdapter?.indexOfItem(photoItem) ?: 0
    }

    /**
     * Copies the on-screen size and top-left corner of the row at the given position into the drag
     * info. If that row is not laid out, the info is left unchanged.
     */
    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        galleryLayout?.let {
            val layoutManager = it.layoutManager
            val view = layoutManager?.findViewByPosition(position)
            val location = IntArray(2)
            view?.getLocationOnScreen(location)
            val top = location[1]
            view?.let { view ->
                draggableParamsInfo.viewHeight = view.height
                draggableParamsInfo.viewWidth = view.width
                draggableParamsInfo.viewLeft = location[0]
                draggableParamsInfo.viewTop = top
            }
        }
    }


    // 分组模式
    var groupMode = PhotoGroupMode.Day
    val mapPhotoRepository =
        MapPhotoRepository()
    /**
     * Filled by PhotosLoadCollector and passed to the layout by setGroupMode. dayPictures maps a
     * text key to that key's photos.
     */
    val monthGroups = ArrayList<PhotoItem>()
    val dayGroups = ArrayList<PhotoItem>()
    val dayPictures = LinkedHashMap<String, List<PhotoItem>>()
    var selectMode = false
    // 适配器
    var galleryLayout: GalleryLayout? = null
    var galleryAdapter: PhotoGalleryAdapter? = null

    /**
     * The JVM name avoids a clash with the setter the compiler generates for the groupMode
     * property, which has the same signature.
     */
    @JvmName("setGroupModeFun")
    fun setGroupMode(mode: PhotoGroupMode) {
        groupMode = mode
        // Every mode, Year included, first applies its own span count. Year then loads no data.
        galleryLayout?.layoutManager?.setSpanCount(groupMode.spanCount)
        when (groupMode) {
            PhotoGroupMode.Year -> {}
            PhotoGroupMode.Month -> {
                val selectItems = galleryAdapter?.getSelectedPhotos()
                // A group is marked selected when some selected photo shares its date, dayIndex
                // and day, so groups keep their checked state across mode switches.
                monthGroups.forEach { group ->
                    group.isSelected = selectItems?.find { it.date == group.date && it.dayIndex == group.dayIndex && it.day == group.day } != null
                }
                galleryLayout?.loadData(
                    PhotoGroupMode.Month,
                    monthGroups,
                    dayPictures,
                )
            }

            PhotoGroupMode.Day -> {
                val selectItems = galleryAdapter?.getSelectedPhotos()
                dayGroups.forEach { group ->
                    group.isSelected = selectItems?.find { it.date == group.date && it.dayIndex == group.dayIndex && it.day == group.day } != null
                }
                galleryLayout?.loadData(
                    PhotoGroupMode.Day,
                    dayGroups,
                    dayPictures,
                )
            }
        }
    }

}
