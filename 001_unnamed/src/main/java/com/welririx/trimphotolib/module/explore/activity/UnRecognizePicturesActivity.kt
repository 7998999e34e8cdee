/*
 * Shows the photos for one search or unrecognized-picture scene in a gallery grid, with view-model
 * flows driving the content. A new search scene starts a search. The sorted map photo list is
 * synced into the MapPhotoRepository, whose photosState rebuilds the month and day item lists and
 * the section map, and applyGridMode then loads them into the GalleryLayout. Pinch scale moves
 * between Day and Month grouping, but only outside select mode. Selection state is kept in three
 * places (the selectMode flag, the gallery and the adapter) and is sent to the view model as
 * SelectInfo. Tapping a photo opens a preview dialog that calls back into this activity for item
 * positions and on-screen geometry.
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
import com.welririx.trimphotolib.BuildConfig
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivityUnrecognizePicturesBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import unnamed.BackPressedCallback
import unnamed.BackupClickListener
import unnamed.CollectionUtils3
import unnamed.DelegatingChannelHandler
import unnamed.FilterKey
import unnamed.GalleryMode
import unnamed.ItemType
import unnamed.MapPhotoRepository
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.UnRecognizePhotoDetailRequester
import unnamed.PhotoItemListener
import unnamed.PhotoPreviewDialog
import unnamed.DraggablePhotoHolder
import unnamed.PreviewType
import unnamed.UnRecognizePicturesReleaseSpaceErrorHandler
import unnamed.ReleaseSpaceTipHandler
import unnamed.SearchViewModel
import unnamed.UnRecognizeActivityProvider
import unnamed.UploadClickListener
import unnamed.ViewModelBinder
import unnamed.PhotoPageViewUtils
import unnamed.flowLaunch
import unnamed.visible

/**
 * 未识别图片页（搜索结果展示）
 */
class UnRecognizePicturesActivity :
    BaseTitleVmActivity<ActivityUnrecognizePicturesBinding, SearchViewModel>(), PhotoItemListener {

    /**
     * Created in initView, so it is null before then and every use goes through a safe call.
     */
    var galleryLayout: GalleryLayout? = null
    var adapter: PhotoGalleryAdapter? = null
    /**
     * Set by onSelectionChanged and cleared by exitSelectMode; it decides what back and the left
     * button do and whether scale changes may regroup.
     */
    private var selectMode = false
    private var emptyView: View? = null
    /**
     * Both lists are replaced on each photosState emission; applyGridMode rewrites their
     * isSelected flags before loading them.
     */
    var monthPhotos: ArrayList<PhotoItem> = arrayListOf()
    var dayPhotos: ArrayList<PhotoItem> = arrayListOf()
    var sectionMap: LinkedHashMap<String, List<PhotoItem>> = linkedMapOf()
    /**
     * Starts at Day to match the Day mode passed to bindAdapter in initView.
     */
    var gridMode = PhotoGroupMode.Day
    val helper = MapPhotoRepository()

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initEvent() {
        super.initEvent()
        // In select mode the first back press clears the selection and emits an empty selection
        // instead of closing the page.
        onBackPressedDispatcher.addCallback(
            object : BackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (selectMode) {
                        exitSelectMode()
                        updateSelectedPhotos(arrayListOf())
                    } else {
                        finish()
                    }
                }
            })
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // A null scene is skipped; each non-null scene runs a non-forced search.
            viewModel.searchScene.collect { scene ->
                scene ?: return@collect
                if (BuildConfig.DEBUG) {
                    KLog.t("dlllllll==>${scene.index.jsonStr()}")
                }
                viewModel.search(scene, false, null)
            }
        }
        flowLaunch {
            viewModel.mapPhotosSortList
                .filterNotNull()
                .collect { list ->
                    if (BuildConfig.DEBUG) {
                        KLog.t("unreg ==> listAll ==> ${list.size}")
                    }
                    helper.sync(list)
                }
        }
        flowLaunch {
            // Every value updates the title button, but the map turns false into true and true
            // into null, so only non-editable values reach autoRefresh; emissions true, false give
            // one refresh.
            viewModel.editable.onEach {
                binding.titleBar.setRightButton1Visible(isCanManager = it)
            }.map {
                //只有非选择模式才进行刷新
                if (!it) true else null
            }.filterNotNull().collect {
                binding.layoutRefresh.autoRefresh()
            }
        }
        //结果
        flowLaunch {
            viewModel.searchResult.filterNotNull().collect {
                // Each result photo is wrapped as a Nomal item with no headers, so the adapter
                // gets a flat list.
                val result: ArrayList<PhotoItem> = ArrayList(it.photoList.map { photo ->
                    PhotoItem(photo, ItemType.Nomal)
                })
                adapter?.submitItems(result)
                // An empty result shows emptyView filling the parent; anything else shows the
                // content.
                if (result.isNullOrEmpty()) {
                    binding.multiplyView.showEmpty(
                        emptyView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                } else {
                    binding.multiplyView.showContent()
                }
            }
        }
        flowLaunch {
            // Below 1.0 in Day switches to Month, above 1.0 in Month switches to Day, exactly 1.0
            // changes nothing, and Year is ignored; onScaleChanged applies the same rule.
            viewModel.scaleMode.collect {
                //非选择模式下可切换分组
                if (!selectMode) {
                    when (gridMode) {
                        PhotoGroupMode.Day -> {
                            if (it < 1.0f) {
                                applyGridMode(PhotoGroupMode.Month)
                            }
                        }
                        PhotoGroupMode.Month -> {
                            if (it > 1.0f) {
                                applyGridMode(PhotoGroupMode.Day)
                            }
                        }

                        PhotoGroupMode.Year -> {}
                    }
                }
            }
        }
        flowLaunch {
            // With an empty exclude set no photo is dropped, so the only effect is removing
            // headers that have no normal item after them.
            viewModel.expandedList.collect { list ->
                adapter?.submitItems(excludeItems(list, hashSetOf()))
            }
        }
        flowLaunch {
            viewModel.topTitle.collectLatest {
                binding.titleBar.setTitle(it)
            }
        }
        flowLaunch {
            // The empty text shows for a null or empty list.
            helper.photosState.collectLatest { listAll ->
                binding.tvEmpty.visible(listAll.isNullOrEmpty())
                // Any exception while rebuilding is caught and dropped. The lists are replaced
                // first, so no old items carry over.
                runCatching {
                    monthPhotos = arrayListOf()
                    dayPhotos = arrayListOf()
                    // Each month adds one month item plus one item per entry in daysList; two
                    // months with 3 and 2 days give 2 month items and 5 day items.
                    listAll?.forEach { month ->
                        monthPhotos.add(PhotoItem(month))
                        month.daysList.forEach { it1 ->
                            dayPhotos.add(PhotoItem(it1))
                        }
                    }
                    sectionMap = PhotoHelper.buildSectionMap(
                        this@UnRecognizePicturesActivity, listAll
                    )
                    // Reapplies the current mode so the rebuilt lists and section map reach the
                    // gallery.
                    applyGridMode(gridMode)
                }
            }
        }
        flowLaunch {
            viewModel.albumUpdate.collect {
                binding.layoutRefresh.autoRefresh()
            }
        }
        flowLaunch {
            viewModel.markStatus.collectLatest {
                // A null status is ignored.
                it ?: return@collectLatest
                binding.layoutBottomOperation.showHide(it)
            }
        }
        flowLaunch {
            viewModel.updateFlag.collectLatest {
                // Only true acts. The query is reloaded only when the current query type is an
                // unrecognized person detail, and the flag is then set back to false so the same
                // value is not handled again.
                if (it == true) {
                    if (BuildConfig.DEBUG) {
                        KLog.t("asasasas ==> 需要刷新")
                    }
                    QueryParams.current().run {
                        if (QueryParams.QueryType.isUnRegPersonDetail(type)) {
                            viewModel.queryQueryParamsId(this.id)
                        }
                    }
                    viewModel.setUpdateFlag(false)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        PhotoPageViewUtils.bind(binding.titleBar, this)
        bindMultipleStatusView(binding.multiplyView)
        // Inflated with no parent; the same view is reused by the result collector and showEmpty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_pic_lib_empty, null)
        binding.layoutBottomOperation.bindViewModel(viewModel)

        ViewModelBinder(
            this,
            this,
            UnRecognizeActivityProvider(this),
            ReleaseSpaceTipHandler(this),
            UnRecognizePicturesReleaseSpaceErrorHandler(this)
        ).bind(viewModel)
        // The empty page's buttons open the upload picker and the backup settings.
        emptyView?.findViewById<TextView>(R.id.tvUpload)?.setOnClickListener(UploadClickListener(this, 0))
        emptyView?.findViewById<TextView>(R.id.tvBackup)?.setOnClickListener(BackupClickListener(this))
        // For an album-based UnRegPerson query, retry tries the id first, then album ids from
        // fromAlbum split on "_" ("12_34" gives ["12", "34"]), then the saved searchQuery, then
        // the unclassified search. Other pages refresh the map photos.
        binding.multiplyView.setOnRetryClickListener {
            if (isFromAlbum(QueryParams.QueryType.UnRegPerson)) {
                QueryParams.current().run {
                    val albumIds = fromAlbum.takeIf { !it.isNullOrEmpty() }?.split("_")
                    if (!id.isNullOrEmpty()) {
                        viewModel.queryQueryParamsId(id, requestViewStatus = true)
                    } else if (albumIds != null) {
                        viewModel.searchFacePhotos(
                            RegPicSearchRequest(
                                needPeos = true,
                                needNonPeos = false,
                            ), albumIds = albumIds,
                            force = true
                        )
                    } else if (searchQuery != null) {
                        viewModel.search(searchQuery!!, force = true, null)
                    } else {
                        searchUnclassified()
                    }
                }
            } else {
                viewModel.refreshMapPhotos()
            }
        }
        // Only pull-to-refresh is used; load more is off.
        binding.layoutRefresh.setEnableLoadMore(false)
        binding.layoutRefresh.setOnMultiListener(RefreshCallback())
        binding.layoutRefresh.setOnRefreshListener(DelegatingChannelHandler(this))
        // The adapter must exist before the GalleryLayout is built, because bindAdapter uses
        // adapter!!.
        adapter = PhotoGalleryAdapter(this, GalleryMode.NORMAL)
        galleryLayout = GalleryLayout(this).apply {
            bindAdapter(adapter!!, PhotoGroupMode.Day)
            setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
                override fun onLoadFinished() {

                }

                // Used as the open-preview event. Headers are filtered out of data, and size is
                // turned into a header-free position that becomes the preview's limit. The
                // activity is passed as callback so the preview can ask it for positions and drag
                // geometry.
                override fun onItemsAdded(size: Int, data: ArrayList<PhotoItem>) {
                    super.onItemsAdded(size, data)
                    if (galleryLayout != null) {
                        val photos: ArrayList<PhotoItem> = ArrayList(data.filter { photo ->
                            photo.itemType != ItemType.Header
                        })
                        val photoPosition = adapter?.positionWithoutHeaders(size) ?: 0
                        // 打开搜索类型的图片预览
                        val previewParams = DraggablePhotoHolder(0).apply {
                            limit = photoPosition
                            photoList = photos
                            name = ""
                            callback = this@UnRecognizePicturesActivity
                            mediaType = PreviewType.SEARCH
                        }
                        PhotoPreviewDialog(this@UnRecognizePicturesActivity, previewParams)
                            .show(supportFragmentManager, "preview")
                    }
                }

                override fun onSelectModeChanged(isSelectMode: Boolean) {
                }

                // An empty selection leaves select mode. The first non-empty selection turns
                // select mode on once, and every change is emitted.
                override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                    if (selectItems.isEmpty()) {
                        exitSelectMode()
                        updateSelectedPhotos(arrayListOf())
                    } else {
                        if (!selectMode) {
                            selectMode = true
                            galleryLayout?.setSelectMode(true)
                        }
                        updateSelectedPhotos(selectItems)
                        // If the item taken from the selection by CollectionUtils3.S already has a
                        // thumbnail sUrl, nothing more is requested; otherwise section photo
                        // details are fetched.
                        val item = CollectionUtils3.S(selectItems) as PhotoItem?
                        if (item?.photoDetail != null) {
                            if (item.photoDetail?.additional?.thumbnail?.sUrl != null) {
                                return
                            }
                        }
                        galleryLayout?.getSectionPhotoDetails()
                    }
                }

                override fun onScrollFinished() {
                }

                override fun onPhotoChecked(photoItem: PhotoItem?) {
                }

                override fun onScaleChanged(scale: Float) {
                    when (gridMode) {
                        PhotoGroupMode.Day -> {
                            if (scale < 1.0f) {
                                applyGridMode(PhotoGroupMode.Month)
                            }
                        }
                        PhotoGroupMode.Month -> {
                            if (scale > 1.0f) {
                                applyGridMode(PhotoGroupMode.Day)
                            }
                        }
                        PhotoGroupMode.Year -> {
                        }
                    }
                }
            })
        }
        // Set after construction, so details requested from the gallery go through this requester.
        galleryLayout?.requestPhotoDetailsInterface = UnRecognizePhotoDetailRequester(this)
        // The gallery's root view is added into the list container here, after all listeners are
        // attached.
        binding.flList.addView(galleryLayout?.rootView)
    }

    override fun scrollToPosition(position: Int) {
        galleryLayout?.scrollToPosition(position)
    }

    /**
     * Resets the flag, the gallery and the adapter. Callers emit the empty selection afterwards,
     * so the SelectInfo they send carries selectMode false.
     */
    fun exitSelectMode() {
        selectMode = false
        galleryLayout?.setSelectMode(false)
        adapter?.clearSelectMode()
    }

    /**
     * Searches with NoAlbum and NoTag filters, each with value "1"; the LinkedHashMap keeps them
     * in insertion order.
     */
    fun searchUnclassified() {
        val param1 = LinkedHashMap<String, Any>()
        param1[FilterKey.NoAlbum.key()] = Filter(FilterKey.NoAlbum.key(), "1", "", null)
        param1[FilterKey.NoTag.key()] = Filter(FilterKey.NoTag.key(), "1", "", null)
        viewModel.search(SearchRequest(param1))
    }

    /**
     * Returns 0 when there is no adapter.
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        return adapter?.indexOfItem(photoItem) ?: 0
    }

    /**
     * 去掉 [excludeSet] 中的图片，分组头只在组内还有图片时保留
     */
    fun excludeItems(
        list: List<PhotoItem>, excludeSet: Set<Any?>
    ): ArrayList<PhotoItem> {
        // Headers are held back until a kept photo follows them. [H1, a, b, H2, c] with c's id
        // excluded gives [H1, a, b], and H2 is dropped. Photos before any header are kept without
        // one, and other item types are always dropped.
        var currentGroup: PhotoItem? = null
        var isAddedForGroup = false

        val result = ArrayList<PhotoItem>()
        list.forEach {
            when (it.itemType) {
                ItemType.Header -> {
                    isAddedForGroup = false
                    currentGroup = it
                }
                ItemType.Nomal -> {
                    if (!excludeSet.contains(it.photoDetail?.id)) {
                        if (!isAddedForGroup && currentGroup != null) {
                            isAddedForGroup = true
                            result.add(currentGroup!!)
                        }
                        result.add(it)
                    }
                }
                else -> {

                }
            }
        }
        return result
    }

    /**
     * The span count is set before loading. Year only changes the span count and loads nothing.
     */
    fun applyGridMode(mode: PhotoGroupMode) {
        gridMode = mode
        galleryLayout?.layoutManager?.setSpanCount(gridMode.spanCount)
        when (gridMode) {
            PhotoGroupMode.Day -> {
                val selectedPhotoItems = adapter?.getSelectedPhotos()
                // The rebuilt lists carry no selection, so it is restored by matching date,
                // dayIndex and day against the adapter's selected items.
                dayPhotos.forEach {
                    it.isSelected = selectedPhotoItems != null && selectedPhotoItems.any { p -> p.date == it.date && p.dayIndex == it.dayIndex && p.day == it.day }
                }
                galleryLayout?.loadData(
                    gridMode, dayPhotos, sectionMap
                )
            }

            PhotoGroupMode.Month -> {
                val selectedPhotoItems = adapter?.getSelectedPhotos()
                monthPhotos.forEach {
                    it.isSelected = selectedPhotoItems != null && selectedPhotoItems.any { p -> p.date == it.date && p.dayIndex == it.dayIndex && p.day == it.day }
                }
                galleryLayout?.loadData(
                    gridMode, monthPhotos, sectionMap
                )
            }

            PhotoGroupMode.Year -> {
            }
        }
    }

    /**
     * The emission runs in a launched coroutine, so it happens after this returns and reads
     * selectMode at that moment.
     */
    fun updateSelectedPhotos(true2Selected: ArrayList<PhotoItem>) {
        flowLaunch {
            val selected = true2Selected.mapNotNull {
                (it as? PhotoItem)
            }
            // Only PhotoItem entries are kept before the SelectInfo is emitted to the view model's
            // operation state.
            viewModel.operationState().selectInfo.emit(SelectInfo(selectMode, selected))
        }
    }

    /**
     * Reapplies the current mode's span count after a configuration change; Year does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (gridMode) {
            PhotoGroupMode.Day -> {
                galleryLayout?.layoutManager?.setSpanCount(PhotoGroupMode.Day.spanCount)
            }
            PhotoGroupMode.Month -> {
                galleryLayout?.layoutManager?.setSpanCount(PhotoGroupMode.Month.spanCount)
            }
            PhotoGroupMode.Year -> {

            }
        }
    }

    /**
     * Mirrors the back-press rule: it clears the selection first and finishes only outside select
     * mode.
     */
    override fun onLeftBtnClick(view: View) {
        if (selectMode) {
            exitSelectMode()
            updateSelectedPhotos(arrayListOf())
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts an automatic refresh.
        binding.layoutRefresh.autoRefresh()
    }

    override fun showEmpty() {
        binding.multiplyView.showEmpty(
            emptyView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 把第 [position] 项在屏幕上的位置和大小填入 [draggableParamsInfo]
     */
    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        // If the view at position is not laid out, draggableParamsInfo is left unchanged.
        galleryLayout?.layoutManager?.findViewByPosition(position)?.let { view ->
            val location = IntArray(2)
            // Screen coordinates fill viewLeft from index 0 and viewTop from index 1.
            view.getLocationOnScreen(location)
            draggableParamsInfo.viewHeight = view.height
            draggableParamsInfo.viewWidth = view.width
            draggableParamsInfo.viewLeft = location[0]
            draggableParamsInfo.viewTop = location[1]
        }
    }

    /**
     * Its onRefresh does nothing; refresh requests are handled by the DelegatingChannelHandler set
     * as the refresh listener right after it.
     */
    class RefreshCallback : SimpleMultiListener() {

        override fun onRefresh(refreshLayout: RefreshLayout) {
        }
    }
}
