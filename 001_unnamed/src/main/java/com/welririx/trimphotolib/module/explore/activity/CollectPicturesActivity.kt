/*
 * Shows the user's collected photos in a gallery grouped by day or month, with pinch-to-zoom
 * switching between the two groupings, multi-selection, search and full-screen preview. Data
 * arrives through flows from the view model, the upload helper, the download cache, album sharing
 * and a global sync bus. Each flow feeds a small private collector class that updates the
 * activity's shared group lists and adapter. PhotosCollector fills monthGroups, dayGroups and
 * dayPictures, and switchGroupMode then pushes the list for the current mode into the gallery.
 * Selection changes go out as SelectInfo values on a flow that SelectInfoCollector reads back to
 * update the title bar.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivityCollectPicturesBinding
import com.welririx.trimphotolib.databinding.LayoutTitlebarPicCollectBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ActivityClickListener
import unnamed.CacheMaps
import unnamed.CollectDataHolder
import unnamed.CollectPicturesRefreshListener
import unnamed.CollectionUtils3
import unnamed.GlobalDataSyncBus
import unnamed.DraggablePhotoHolder
import unnamed.ErrorHandler
import unnamed.FilterKey
import unnamed.FlutterEngineHolder
import unnamed.ItemType
import unnamed.JsonParser
import unnamed.MapPhotoRepository
import unnamed.NotifyType
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.PhotoItemListener
import unnamed.PhotoPreviewDialog
import unnamed.PhotoSearchCallback
import unnamed.PhotoUploadHelper
import unnamed.PreviewDismissListener
import unnamed.PreviewType
import unnamed.CollectPicturesReleaseSpaceErrorHandler
import unnamed.ShareAlbumClickListener
import unnamed.AlbumShareHelper
import unnamed.SyncActionType
import unnamed.ToastUtil
import unnamed.UiStateCallback
import unnamed.ViewModelBinder
import unnamed.PhotoPageViewUtils
import unnamed.showActionToast
import unnamed.findIndexRangeOfItems
import unnamed.flowLaunch
import unnamed.launch

/**
 * Also acts as the PhotoItemListener for the preview dialog, which passes this activity as its
 * callback and calls back into scrollToPosition, fillDragParams and getItemPosition.
 */
class CollectPicturesActivity: BaseTitleVmActivity<ActivityCollectPicturesBinding, CollectDataHolder>(), PhotoItemListener {

    /**
     * Holds the extra title bar buttons inflated in initView; it is null until then.
     */
    private var layoutTitlebarPicCollectBinding: LayoutTitlebarPicCollectBinding? = null

    var galleryLayout: GalleryLayout? = null
    var photoAdapter: PhotoGalleryAdapter? = null
    /**
     * True while the gallery is in multi-select mode. The back button and the left title button
     * use it to decide between leaving select mode and finishing the activity.
     */
    var selectMode = false
    /**
     * Set when a photo's capture time is adjusted, just before the forced refresh that follows.
     */
    var refreshFailed = false

    var emptyView: View? = null

    /**
     * These three collections are filled only by PhotosCollector and read by switchGroupMode. Both
     * grouping modes share the same dayPictures map.
     */
    val monthGroups = ArrayList<PhotoItem>()
    val dayGroups = ArrayList<PhotoItem>()
    val dayPictures = LinkedHashMap<String, List<PhotoItem>>()
    var groupMode = PhotoGroupMode.Day

    /**
     * Loads photo details by id when a collect or delete notification arrives.
     */
    val eventHelper = MapPhotoRepository()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * 去掉指定 ID 的图片，分组头仅在其下仍有图片时保留
     */
    fun excludePhotosById(list: List<PhotoItem>, ids: HashSet<Long>): ArrayList<PhotoItem> {
        val result = ArrayList<PhotoItem>()
        var header: PhotoItem? = null
        var headerAdded = false
        // The loop walks the list once, remembering the latest header and emitting it only before
        // the first surviving photo beneath it. For example, [H1, a(1), b(2), H2, c(3)] with ids
        // {1, 2} gives [H2, c], and with ids {1} it gives [H1, b, H2, c].
        for (item in list) {
            when (item.itemType) {
                ItemType.Header -> {
                    // Resetting the flag at each new header lets that header be emitted once its
                    // first kept photo appears.
                    headerAdded = false
                    header = item
                }
                ItemType.Nomal -> {
                    // A photo with a null detail has a null id. It is kept unless the set contains
                    // null.
                    if (!ids.contains(item.photoDetail?.id)) {
                        if (!headerAdded && header != null) {
                            result.add(header)
                            headerAdded = true
                        }
                        result.add(item)
                    }
                }
                else -> {}
            }
        }
        return result
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initEvent() {
        super.initEvent()
        // The callback is registered as enabled, so it always takes over the back press. It
        // decides between leaving select mode and finishing the activity.
        onBackPressedDispatcher.addCallback(object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // Clearing the selection first matters. updateSelection reads selectMode when it
                // builds the SelectInfo, so the emitted value already carries select mode off.
                if (selectMode) {
                    clearSelection()
                    updateSelection(ArrayList())
                    return
                }
                finish()
            }

        })
    }


    override fun initObserve() {
        super.initObserve()
        // The view model and upload flows are wrapped in flowWithLifecycle, which by default
        // collects only while the activity is at least STARTED and restarts collection when it
        // returns.
        flowLaunch {
            viewModel.photoFlows().photos
               .flowWithLifecycle(lifecycle).collect(PhotosCollector<Photos?>(this@CollectPicturesActivity))
        }

        flowLaunch {
            viewModel.photoFlows().photoList
                .flowWithLifecycle(lifecycle).collect(GalleryRefreshCollector<List<*>?>(this@CollectPicturesActivity))
        }


        flowLaunch {
            viewModel.eventFlows().selectInfo
                .flowWithLifecycle(lifecycle).collect(SelectInfoCollector<SelectInfo<*>?>(this@CollectPicturesActivity))
        }

        flowLaunch {
            viewModel.eventFlows().notifyPhotos
                .flowWithLifecycle(lifecycle).collect(NotifyPhotosCollector<NotifyPhotos>(this@CollectPicturesActivity))
        }

        flowLaunch {
            viewModel.eventFlows().refreshEvent
                .flowWithLifecycle(lifecycle).collect(RefreshDataCollector<GlobalDataSync>(this@CollectPicturesActivity))
        }

        // Unlike most flows here, the download-finished flow is collected without
        // flowWithLifecycle, so it is also handled while the activity is stopped.
        flowLaunch {
            CacheMaps.downloadFinishedFlow
                .collect(DownloadStateCollector<String?>(this@CollectPicturesActivity))
        }

        flowLaunch {
            PhotoUploadHelper.taskRunner.refreshSignal
                .flowWithLifecycle(lifecycle).collect(RefreshSignalCollector<Unit>(this@CollectPicturesActivity))
        }

        flowLaunch {
            PhotoUploadHelper.taskRunner.toastMessage
                .flowWithLifecycle(lifecycle).collect(ShareUrlCollector<String?>(this@CollectPicturesActivity))
        }

        flowLaunch {
            AlbumShareHelper.albumShareFlow
                .flowWithLifecycle(lifecycle).collect(ShareAlbumCollector<AlbumShareModel?>(this@CollectPicturesActivity))
        }

        flowLaunch {
            // The global sync flow is also collected without lifecycle gating, so sync events
            // reach the adapter even when the page is in the background.
            GlobalDataSyncBus.syncFlow.collect(SyncEventCollector<GlobalDataSync>(this@CollectPicturesActivity))
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        PhotoPageViewUtils.bind(binding.titleBar,this)
        bindMultipleStatusView(binding.multiplyView,)
        emptyView = View.inflate(this, R.layout.layout_pic_collect_empty, null)

        // The extra buttons are inflated without a parent and then attached to the title bar as a
        // button group. onButtonGroupClick handles their clicks.
        layoutTitlebarPicCollectBinding = LayoutTitlebarPicCollectBinding.bind(View.inflate(this, R.layout.layout_titlebar_pic_collect, null))
        binding.titleBar.addButtonGroup(layoutTitlebarPicCollectBinding?.root as ViewGroup)
        binding.layoutBottomOperation.onBindViewModel(viewModel)

        ViewModelBinder(this, this,
            UiStateCallback(this, 0), ErrorHandler(this),
            CollectPicturesReleaseSpaceErrorHandler(this)
        ).bind(viewModel)
        binding.multiplyView.setOnRetryClickListener(ActivityClickListener(this, 0))

        // Load-more is turned off, so the list is only ever refreshed through pull-to-refresh or
        // autoRefresh.
        binding.layoutRefresh.setEnableLoadMore(false)
        binding.layoutRefresh.setOnMultiListener(RefreshListener())
        binding.layoutRefresh.setOnRefreshListener(CollectPicturesRefreshListener(this))

        // The adapter must exist before bindAdapter, and the gallery starts in Day mode, which
        // matches the initial groupMode.
        photoAdapter = PhotoGalleryAdapter(this)
        galleryLayout = GalleryLayout(this)
        galleryLayout?.bindAdapter(photoAdapter, PhotoGroupMode.Day)
        galleryLayout?.setOnGalleryEventListener(object:GalleryLayout.OnGalleryEventListener{
            override fun onLoadFinished() {}
            override fun onSelectModeChanged(enable: Boolean) {}
            override fun onScrollFinished() {}
            override fun onPhotoChecked(photoItem: PhotoItem?) {}

            // Opens the preview dialog on the newly added photos. startIndex is converted to a
            // header-free position because the preview list drops all headers.
            override fun onItemsAdded(startIndex: Int, data: ArrayList<PhotoItem>) {
                super.onItemsAdded(startIndex, data)
                val gallery = galleryLayout

                if (gallery != null) {
                    // 显示大图预览
                    val photoList: ArrayList<PhotoItem> = ArrayList()
                    // Headers are dropped so that preview indices count photos only.
                    for (item in data) {
                        if (item.itemType != ItemType.Header) {
                            photoList.add(item)
                        }
                    }
                    val photos = ArrayList(photoList)

                    // Falls back to DEFAULT_INDEX when there is no adapter or it returns no
                    // position.
                    val updateIndex = if (photoAdapter == null) DEFAULT_INDEX else (photoAdapter?.positionWithoutHeaders(startIndex) ?: DEFAULT_INDEX)
                    val previewDialog = showPhotoPreviewDialog(photos, updateIndex, "")
                    previewDialog.dismissListener = PreviewDismissListener(this@CollectPicturesActivity, 0)
                }
            }

            override fun onScaleChanged(scaleFactor: Float) {
                // A zoom-in in Month mode switches to Day, and a zoom-out in Day mode switches to
                // Month. For example, 1.2 in Month goes to Day and 0.8 in Day goes to Month.
                // Exactly 1 and Year mode change nothing.
                when (groupMode) {
                    PhotoGroupMode.Year -> {

                    }
                    PhotoGroupMode.Month -> {
                        if (scaleFactor > 1f) {
                            switchGroupMode(PhotoGroupMode.Day)
                        }
                    }
                    PhotoGroupMode.Day -> {
                        if (scaleFactor < 1f) {
                            switchGroupMode(PhotoGroupMode.Month)
                        }
                    }
                }
            }

            override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                // An empty selection is treated like leaving select mode.
                if (selectItems.isEmpty()) {
                    clearSelection()
                    updateSelection(ArrayList())
                } else {
                    if (!selectMode) {
                        selectMode = true
                        galleryLayout?.setSelectMode(true)
                    }

                    updateSelection(selectItems)
                    // If any selected photo has no thumbnail URL, the section details are
                    // requested once and the scan stops.
                    if (!selectItems.isNullOrEmpty()) {
                        for (selectItem in selectItems.iterator()) {
                            if(selectItem.photoDetail?.additional?.thumbnail?.sUrl == null) {
                                galleryLayout?.getSectionPhotoDetails()
                                break
                            }
                        }
                    }
                }
            }
        })

        galleryLayout?.requestPhotoDetailsInterface = PhotoSearchCallback(this)
        binding.flList.addView(galleryLayout?.rootView)

        // Only present when Launcher.start received a non-empty param. It opens a preview right
        // after the view is built.
        if (intent.hasExtra("picture_detail")) {
            val pictureDetail = intent.getStringExtra("picture_detail")
            val mapType = object : TypeToken<MutableMap<String, Any>?>() {}.type
            // Gson reads JSON numbers into a Map<String, Any> as Double. That is why the id is
            // cast to Double and then truncated, so 1234 becomes 1234.0 and then "1234".
            val mapParam = JsonParser.gson()!!.fromJson<MutableMap<String, Any>>(pictureDetail, mapType)

            var picIndex = 0
            // A missing id key gives "0".
            val paramPicId = if(mapParam.contains("id")) (mapParam["id"] as Double).toInt().toString() else "0";
            val datas: List<PhotoItem>? = photoAdapter?.items
            if(photoAdapter != null && datas != null) {
                // With an adapter and a list, the index starts at -1 and stays there when no
                // item's id matches. Without them it stays 0.
                picIndex = -1
                for ((index, data) in datas.withIndex()) {
                    val picId = data.photoDetail?.id.toString()
                    if (picId == paramPicId) {
                        picIndex = index
                        break
                    }
                }
            }

            photoAdapter?.items?.let {
                // The adapter position is mapped to its header-free index before it is handed to
                // the preview.
                val updateIndex = if (photoAdapter == null) DEFAULT_INDEX else (photoAdapter?.positionWithoutHeaders(picIndex) ?: DEFAULT_INDEX)
                showPhotoPreviewDialog(it, updateIndex, paramPicId)
            }

        }
    }


    private fun showPhotoPreviewDialog(photoList: List<PhotoItem>, index: Int, id: String): PhotoPreviewDialog {
        // The index is passed as limit and the id as name. The activity is the callback, so the
        // dialog can query item positions and drag geometry back through the PhotoItemListener
        // overrides.
        val param = DraggablePhotoHolder(
            limit = index,
            photoList = photoList,
            name = id,
            hint = null,
            description = null,
            listener = null,
            container = null,
            callback = this,
            mediaType = PreviewType.COLLECT,
        )
        val previewDialog = PhotoPreviewDialog(this, param)
        previewDialog.show(supportFragmentManager, "preview")
        return previewDialog
    }


    /**
     * Resets the activity flag, the gallery and the adapter. Callers that also need the title bar
     * updated follow this with updateSelection.
     */
    fun clearSelection() {
        selectMode = false
        galleryLayout?.setSelectMode(false)
        photoAdapter?.clearSelectMode()
    }

    fun updateSelection(selectedItems: ArrayList<PhotoItem>) {
        // Emits on the view model's selectInfo flow, which SelectInfoCollector collects to update
        // or reset the title bar.
        flowLaunch {
            viewModel.eventFlows().selectInfo.emit(SelectInfo(selectMode, selectedItems))
        }

    }

    override fun showEmpty() {
        binding.multiplyView.showEmpty(emptyView, ViewGroup.LayoutParams(-1, -1))
    }

    fun reloadData() {
        val viewModel = viewModel
        // The reload runs on the IO dispatcher in the view model's scope. Its results come back
        // through the photos flow to PhotosCollector.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
             viewModel.reloadAll()
        }
    }


    fun switchGroupMode(mode: PhotoGroupMode) {
        this.groupMode = mode
        // The span count is set before loading so the new list is laid out with the mode's column
        // count. Year mode only changes the span count.
        this.galleryLayout?.layoutManager?.setSpanCount(this@CollectPicturesActivity.groupMode.spanCount)
        when (this.groupMode) {
            PhotoGroupMode.Year -> {}
            PhotoGroupMode.Month -> {
                galleryLayout?.loadData(this@CollectPicturesActivity.groupMode, this@CollectPicturesActivity.monthGroups, this@CollectPicturesActivity.dayPictures, false,  null)
            }
            PhotoGroupMode.Day -> {
                galleryLayout?.loadData(this@CollectPicturesActivity.groupMode, this@CollectPicturesActivity.dayGroups, this@CollectPicturesActivity.dayPictures, false, null)
            }
        }
    }

    override fun scrollToPosition(index: Int) {
        galleryLayout?.smoothScrollToPosition(index)
    }

    /**
     * findViewByPosition returns null when the item is not currently laid out, and in that case
     * the params are left untouched.
     */
    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, index: Int) {
        galleryLayout?.layoutManager?.findViewByPosition(index)?.let {
            val infoOfItem = it
            val location = IntArray(2)
            infoOfItem.getLocationOnScreen(location)
            val screenY = location[1]

            draggableParamsInfo.viewHeight = infoOfItem.height
            draggableParamsInfo.viewWidth = infoOfItem.width

            draggableParamsInfo.viewLeft = location[0]
            draggableParamsInfo.viewTop = screenY
        }
    }

    /**
     * Returns 0 when there is no adapter or it returns null.
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        return photoAdapter?.indexOfItem(photoItem) ?: 0

    }

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        if(v.id == R.id.tvSearchPhoto) {

            val filterMap = LinkedHashMap<String, Any>()

            // Searches with the Collect filter set to "1", so the search page is limited to
            // collected photos.
            filterMap[FilterKey.Collect.key()] = Filter(FilterKey.Collect.key(), "1", "", null)

            val request = SearchRequest(filterMap)

            SearchResultActivity.Launcher.start(this, request)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the current mode's span count after rotation or resize.
        galleryLayout?.layoutManager?.setSpanCount(groupMode.spanCount)
    }

    override fun onLeftBtnClick(v: View) {
        if (selectMode) {
            clearSelection()
            updateSelection(ArrayList())
        } else {

            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Triggers a refresh on every resume, including the first one. The photo list is therefore
        // reloaded each time the page becomes visible.
        binding.layoutRefresh.autoRefresh()
    }

    private class PhotosCollector<T>(private val activity: CollectPicturesActivity) : FlowCollector<Photos?> {
        override suspend fun emit(photos: Photos?) {
            // A null value, or any of years, months or days null or empty, shows the empty view.
            // For example, non-empty years with empty months is still empty.
            if (photos == null) {
                activity.showEmpty()
            } else {
                if (photos.years.isNullOrEmpty() ||
                    photos.months.isNullOrEmpty() ||
                    photos.days.isNullOrEmpty()) {
                    activity.showEmpty()
                } else {
                    photos.months?.let {
                        activity.monthGroups.apply {
                            clear(); addAll(it)
                        }
                    }
                    photos.days?.let {
                        activity.dayGroups.apply {
                            clear(); addAll(it)
                        }
                    }
                    // If dayPictures is null, the map keeps its previous contents.
                    photos.dayPictures?.let {
                        activity.dayPictures.apply { clear(); putAll(it) }
                    }
                    Log.i("selectFromPic", "monthGroup:${activity.monthGroups.size}, dayGroup:${activity.dayGroups.size}")
                    // Reapplying the current mode loads the freshly filled groups into the
                    // gallery.
                    if (activity.monthGroups.isNotEmpty() && activity.dayGroups.isNotEmpty()) {
                        activity.showContent()
                        activity.switchGroupMode(activity.groupMode)
                    } else {
                        activity.showEmpty()
                    }
                }
            }

            // Reached on every path, so the refresh indicator always stops, including on empty
            // data.
            activity.binding.layoutRefresh.finishRefresh()
        }
    }


    private class GalleryRefreshCollector<T>(private val activity: CollectPicturesActivity) : FlowCollector<List<*>?> {
        override suspend fun emit(photoList: List<*>?) {
            // Any list emission only flushes the gallery's queued work. The list itself is not
            // read.
            activity.galleryLayout?.flushPendingTasks()
        }
    }


    private class SelectInfoCollector<T>(private val activity: CollectPicturesActivity) : FlowCollector<SelectInfo<*>?> {
        override suspend fun emit(selectInfo: SelectInfo<*>?) {
            // A disabled SelectInfo resets both the selection and the title bar. An enabled one
            // only updates the title bar, and null is ignored.
            if (selectInfo != null && !selectInfo.enable) {
                activity.clearSelection()
                activity.binding.titleBar.resetTitleBar()
            } else if (selectInfo != null) {
                activity.binding.titleBar.updateSelectInfo(selectInfo)
            }
        }
    }


    private class NotifyPhotosCollector<T>(private val activity: CollectPicturesActivity) : FlowCollector<NotifyPhotos> {
        override suspend fun emit(notifyPhotos: NotifyPhotos) {
            // Collect notifications reload the details for all ids at once. Any other payload
            // refreshes each matching item in place, using that payload.
            if (notifyPhotos.paysLoad == NotifyType.Notify_Collect) {
                notifyPhotos.ids?.let { ids ->
                    activity.launch { activity.eventHelper.loadPhotoDetails(activity, ids) }
                }
            } else {
                notifyPhotos.ids?.forEach { picId ->
                    activity.photoAdapter?.refreshItemById(picId, payload = notifyPhotos.paysLoad)
                }
            }
        }
    }


    private class RefreshDataCollector<T>(private val activity: CollectPicturesActivity) : FlowCollector<GlobalDataSync?> {
        override suspend fun emit(receiver: GlobalDataSync?) {
            // Clears the selection, broadcasts a ReFreshData sync event to other listeners, and
            // then reloads. SyncEventCollector falls into its else branch for that action, so this
            // page ignores its own broadcast.
            refreshAfterSync()
        }

        private suspend fun refreshAfterSync() {
            activity.clearSelection()

            GlobalDataSyncBus.post(GlobalDataSync(actionType = SyncActionType.ReFreshData))
            activity.reloadData()
        }
    }

    private class DownloadStateCollector<T>(private val activity: CollectPicturesActivity) : FlowCollector<String?> {
        override suspend fun emit(receiver: String?) {
            val items = activity.photoAdapter?.items

            // The receiver is compared with each photo id as a string, and the first match has its
            // downloading flag cleared before the item is redrawn with the Download payload.
            if (items.isNullOrEmpty()) { return }
            var targetPhotoItem: PhotoItem? = null
            for (item in items.iterator()) {
                if (item.photoDetail?.id.toString() == receiver) { targetPhotoItem = item; break }
            }

            targetPhotoItem?.let { it.downLoading = false }
            activity.photoAdapter?.refreshItem(targetPhotoItem, payload = NotifyType.Notify_Download)
        }
    }

    private class RefreshSignalCollector<T>(private val activity: CollectPicturesActivity) :
        FlowCollector<Unit?> {
        override suspend fun emit(signal: Unit?) {
            activity.reloadData()
        }
    }

    private class ShareUrlCollector<T>(private val activity: CollectPicturesActivity) :
        FlowCollector<String?> {
        override suspend fun emit(url: String?) {
            ToastUtil.show(activity, url)
        }
    }

    private class ShareAlbumCollector<T>(private val activity: CollectPicturesActivity) :
        FlowCollector<AlbumShareModel?> {
        override suspend fun emit(data: AlbumShareModel?) {
            // The Flutter engine cache is flushed before showing a toast whose action button opens
            // the shared album.
            FlutterEngineHolder.current?.flushCache()
            ToastUtil.showActionToast(activity,
                activity.getString(R.string.share_create_album),
                activity.getString(R.string.watch),
                ShareAlbumClickListener(activity, data, 0)
            )
        }
    }


    private class SyncEventCollector<T>(private val activity: CollectPicturesActivity) :
        FlowCollector<GlobalDataSync> {
        override suspend fun emit(event: GlobalDataSync) {
            when (event.actionType) {
                // Each id is loaded in its own launch. Null ids become null in the list passed to
                // loadPhotoDetails.
                SyncActionType.Collect,
                SyncActionType.Delete,
                SyncActionType.AddRecycleBin -> {
                    // 逐个加载对应 ID 的图片数据
                    event.uniqueIds.forEach { albumId ->
                        activity.launch {
                            activity.eventHelper.loadPhotoDetails(activity, listOf(albumId?.toLong())
                            )
                        }
                    }
                }

                SyncActionType.ReloadImage -> {
                    // The range is null when the adapter or its list is null. Only a non-empty
                    // result triggers a change notification.
                    val indexRange = activity.photoAdapter?.items?.let {
                        it.findIndexRangeOfItems(event.uniqueIds)
                    }
                    if (indexRange != null && indexRange.isNotEmpty()) {
                        var itemCount = 1
                        // Equal start and end indices notify a single item. Otherwise the count is
                        // end minus start plus one, so [3, 7] notifies 5 items from index 3.
                        if (indexRange[0] != indexRange[1]) {
                            itemCount = indexRange[1] - indexRange[0] + 1
                        }
                        activity.photoAdapter?.notifyItemRangeChanged(indexRange[0], itemCount, NotifyType.Notify_Image)
                    }
                }

                SyncActionType.AdjustPhotoTakeTime -> {
                    // 标记状态 → 清空选中项
                    activity.refreshFailed = true
                    activity.clearSelection()
                    activity.binding.layoutRefresh.autoRefresh()
                }

                SyncActionType.UpDateData -> {
                    // 刷新照片详情：从事件值中获取新数据 → 遍历适配器更新对应项
                    val groupDetails = event.actionValue as List<PhotoDetail.PhotoInfo>
                    val curList = activity.photoAdapter?.items

                    // 适配器列表为空则返回
                    if (curList != null && curList.isEmpty()) return

                    // 遍历新详情，匹配适配器中对应ID的项并更新
                    groupDetails.forEach { newDetail ->
                        curList?.find { item ->
                            item.photoDetail?.id.toString() == newDetail.id.toString()
                        }?.apply {
                            photoDetail = newDetail // 更新匹配项的照片详情
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 静态工具类：封装启动逻辑
     */
    class Launcher {
        companion object {

            /**
             * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. An empty param
             * adds no extra, so no preview opens on launch.
             */
            fun start(context: Context, param: String) {
                val intent = Intent(context, CollectPicturesActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if(param.isNotEmpty()) {
                        putExtra("picture_detail", param)
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Registered as the multi listener, but its onRefresh does nothing. Refresh work is done by
     * the separately set CollectPicturesRefreshListener.
     */
    class RefreshListener : SimpleMultiListener() {
        override fun onRefresh(refreshLayout: RefreshLayout) {
        }
    }
}
