/*
 * Shows the results of a photo search and lets the user refine it. The SearchRequest from the
 * launching intent is stored in the SearchViewModel, its filters are drawn as removable tags, and
 * matching photos appear in a GalleryLayout grouped by day or month. initObserve collects the view
 * model flows (recommended filters, photo groups, selection info, notifications, refresh events)
 * and the global buses (sync actions, finished downloads, toasts, created albums), and these drive
 * adapter updates, the empty and content states and select mode. Tapping a tag edits the request's
 * filtersMap, and refreshSearch then either closes the page or searches again through onNetwork.
 * Tapping a photo opens PhotoPreviewDialog, and its previewListener removes or refreshes adapter
 * items as the preview reports changes.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.databinding.ActivitySearchResultBinding
import com.welririx.trimphotolib.views.KeywordTag
import com.welririx.trimphotolib.views.RecommendTag
import com.welririx.trimphotolib.views.SearchPersonTag
import com.welririx.trimphotolib.views.SearchTag
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.launch
import unnamed.AlbumShareEvents
import unnamed.AttachedToWindowTask
import unnamed.BottomOperationHelper
import unnamed.BottomOperationUpdateTask
import unnamed.SyncActionType
import unnamed.DensityUtils
import unnamed.GlobalDataSyncBus
import unnamed.DraggablePhotoHolder
import unnamed.FilterClickListener
import unnamed.FilterKey
import unnamed.GsonHolder
import unnamed.ItemType
import unnamed.CacheMaps
import unnamed.MapPhotoRepository
import unnamed.NotifyPayload
import unnamed.OperationFinishCallback
import unnamed.OperationRefreshCallback
import unnamed.OperationStartCallback
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.PhotoItemListener
import unnamed.PhotoPreviewDialog
import unnamed.PhotoRefreshCallback
import unnamed.PreferenceStore
import unnamed.PreviewContainerViewModel
import unnamed.PreviewType
import unnamed.RecommendFilterTask
import unnamed.RemovePhotosTask
import unnamed.ResUtils
import unnamed.RetryClickListener
import unnamed.SearchFilterGuideDialog
import unnamed.SearchResultClickListener
import unnamed.SearchViewModel
import unnamed.SearchWithTextClickAction
import unnamed.ShowSearchTagAction
import unnamed.SpanUtils
import unnamed.ShareAlbumClickListener
import unnamed.ToastEventCenter
import unnamed.LoadingDialog
import unnamed.ToastUtils
import unnamed.UserKeys
import unnamed.flowLaunch
import unnamed.launch

/**
 * @Description 搜索结果页
 */
class SearchResultActivity : BaseTitleVmActivity<ActivitySearchResultBinding, SearchViewModel>(),
    View.OnClickListener, PhotoItemListener {

    companion object Launcher {
        const val NO_FLAGS = 0

        /**
         * Puts the request under the "search_params" extra, which initView reads back.
         * FLAG_ACTIVITY_NEW_TASK lets callers start the page from a Context that is not an
         * Activity.
         */
        fun start(context: Context, searchRequest: SearchRequest) {
            val param = ""
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("search_params", searchRequest)
            if (param.isNotEmpty()) {
                intent.putExtra("picture_detail", param)
            }
            context.startActivity(intent)
        }
    }

    var galleryLayout: GalleryLayout? = null
    var photoAdapter: PhotoGalleryAdapter? = null
    var selectMode = false
    var filterGuideDialog: SearchFilterGuideDialog? = null
    var emptyView: View? = null
    /**
     * Holds the latest Month and Day groupings copied from the photos flow. The lists are cleared
     * and refilled in place, and switchGroupMode hands one of them to galleryLayout.
     */
    var monthPhotos: ArrayList<PhotoItem> = arrayListOf()
    var dayPhotos: ArrayList<PhotoItem> = arrayListOf()
    /**
     * Passed to loadData together with whichever grouping is shown. When a photos emission carries
     * no dayPictures, the previous contents stay.
     */
    var dayPictures: LinkedHashMap<String, List<PhotoItem>> = linkedMapOf()
    /**
     * Tracks the grid that is currently shown. onScaleChanged and onConfigurationChanged branch on
     * it, and switchGroupMode is the only place that assigns it.
     */
    var gridMode = PhotoGroupMode.Day
    /**
     * True only after a photos emission with non-empty month and day groups. The
     * recommended-filters collector checks it so that rebuilding the tag row restores the content
     * view instead of leaving an empty or loading state.
     */
    private var hasSearchResult = false
    /**
     * Given to every PhotoPreviewDialog this page opens. For each notified id, it removes the
     * matching item when mIsRemove is true. Otherwise it refreshes that item with the notification
     * payload.
     */
    val previewListener = object : PreviewContainerViewModel.PhotoPreviewListener {
        override fun onPhotosNotified(notifyPhotos: NotifyPhotos) {
            val notifyIsRemoved = notifyPhotos.mIsRemove
            val notifyPhotoIds = notifyPhotos.ids
            // The return@forEach exits only the current id, so a missing adapter makes every id a
            // no-op without stopping the loop.
            notifyPhotoIds?.forEach { id ->
                val adapter = photoAdapter ?: return@forEach
                // 刷新数据源
                if (notifyIsRemoved == true) {
                    val removePhoto = adapter.items.firstOrNull { photo ->
                        photo.photoDetail?.id == id
                    }
                    // The position is read before the item leaves the list, because
                    // notifyItemRemoved needs the index the item had.
                    val position = adapter.indexOfItem(removePhoto)
                    val photoItems = adapter.items
                    // An id with no matching item removes nothing, so the id is skipped without
                    // touching the selection or notifying the adapter.
                    if (!photoItems.remove(removePhoto)) {
                        return@forEach
                    }
                    adapter.selectedItems.remove(removePhoto)
                    // Set after each direct change to adapter.items, both here and again when a
                    // header is dropped below.
                    adapter.indexDirty = true
                    // 刷新页面
                    if (position >= 0) {
                        adapter.notifyItemRemoved(position)
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                    if (removePhoto == null) {
                        return@forEach
                    }

                    // 判断是否还有同一日期的图片
                    val t = adapter.dateType
                    val key = PhotoGalleryAdapter.groupKeyOf(removePhoto, t!!)
                    var firstIndex = -1
                    var includeNum = 0
                    for (i in photoItems.indices) {
                        val t2 = adapter.dateType
                        if (PhotoGalleryAdapter.groupKeyOf(photoItems[i], t2!!) ==
                            key
                        ) {
                            if (firstIndex == -1) {
                                firstIndex = i
                            }
                            includeNum++
                        }
                    }
                    // 已经没有同一日期的图片了，删除时间头
                    if (includeNum == 1 && photoItems[firstIndex].itemType == ItemType.Header) {
                        photoItems.removeAt(firstIndex)
                        adapter.indexDirty = true
                        adapter.notifyItemRemoved(firstIndex)
                    }
                    return@forEach
                }
                // For notifications that are not removals, only that item is refreshed, with the
                // payload telling the adapter what changed.
                adapter.refreshItemById(id, notifyPhotos.paysLoad)
            }
        }

        override fun onDismissed() {
        }
    }
    val mapPhotoRepository = MapPhotoRepository()

    /**
     * Clears the select flag on the activity, the gallery and the adapter, and resets the status
     * view's bottom margin. It does not touch the bottom bar, so callers that need it follow with
     * updateBottomOperation(ArrayList()).
     */
    fun exitSelectMode() {
        val layoutParams = binding.multiplyView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0
        binding.multiplyView.layoutParams = layoutParams
        selectMode = false
        galleryLayout?.setSelectMode(false)
        photoAdapter?.clearSelectMode()
    }

    // 过滤掉已删除的照片，时间头只在其下仍有照片时保留
    fun filterRemovedPhotos(list: List<PhotoItem>, removedIds: HashSet<Long?>): ArrayList<PhotoItem> {
        // A header is held back and emitted only just before its first surviving photo. Example:
        // [H1, a, b, H2, c] with a and b removed gives [H2, c]; with only c removed it gives [H1,
        // a, b].
        val result = ArrayList<PhotoItem>()
        var header: PhotoItem? = null
        var headerAdded = false
        for (photo in list) {
            when (photo.itemType) {
                ItemType.Header -> {
                    headerAdded = false
                    header = photo
                }

                ItemType.Nomal -> {
                    // The ids are nullable, so a photo with no id is dropped only when removedIds
                    // holds null.
                    if (!removedIds.contains(photo.photoDetail?.id)) {
                        if (!headerAdded && header != null) {
                            result.add(header)
                            headerAdded = true
                        }
                        result.add(photo)
                    }
                }

                else -> Unit
            }
        }
        return result
    }

    fun updateBottomOperation(list: ArrayList<PhotoItem>) {
        // Runs BottomOperationUpdateTask with the current selection; an empty list is passed
        // whenever select mode ends.
        flowLaunch(block = BottomOperationUpdateTask(this, list, null))
    }

    override fun scrollToPosition(position: Int) {
        galleryLayout?.scrollToPosition(position)
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    /**
     * Registers a back callback that is always enabled. While selecting, back only leaves select
     * mode and clears the bottom operations; otherwise it finishes the page.
     */
    override fun initEvent() {
        super.initEvent()
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectMode) {
                    exitSelectMode()
                    updateBottomOperation(ArrayList())
                } else {
                    finish()
                }
            }
        })
        binding.tvBack.setOnClickListener {
            // Routed through the dispatcher, so this button follows the same select-mode rule as
            // the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }
        binding.tvFilter.setOnClickListener(FilterClickListener(this, 0))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.searchState().recommendFilters.flowWithLifecycle(lifecycle).collect {
                if (hasSearchResult) {
                    showContent()
                }
                // The recommended row is rebuilt from scratch on every emission. The first tag
                // gets no start margin, and each later tag gets 8dp.
                binding.recommendTagContainer.removeAllViews()
                it?.forEachIndexed { index, filter ->
                    val recommendTag = RecommendTag(this@SearchResultActivity, filter)
                    recommendTag.setOnClickListener(this@SearchResultActivity)
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    if (index != 0) {
                        layoutParams.marginStart = DensityUtils.dp2px(this@SearchResultActivity, 8f)
                    }
                    binding.recommendTagContainer.addView(recommendTag, layoutParams)
                }
            }
        }
        flowLaunch {
            viewModel.searchState().photos.flowWithLifecycle(lifecycle).collect { photos ->
                if (photos != null && !photos.months.isNullOrEmpty() && !photos.days.isNullOrEmpty()) {
                    Log.i("GalleryFragment", "photos collect")
                    photos.months?.let {
                        monthPhotos.clear()
                        monthPhotos.addAll(it)
                    }
                    photos.days?.let {
                        dayPhotos.clear()
                        dayPhotos.addAll(it)
                    }
                    photos.dayPictures?.let {
                        dayPictures.clear()
                        dayPictures.putAll(it)
                    }
                    Log.i("GalleryFragment", "monthGroup:" + monthPhotos.size + ", dayGroup:" + dayPhotos.size)
                    if (monthPhotos.isNotEmpty() && dayPhotos.isNotEmpty()) {
                        hasSearchResult = true
                        showContent()
                        // Every new result scrolls to the top and returns to the Day grid,
                        // whatever gridMode was before.
                        galleryLayout?.scrollToPosition(0)
                        switchGroupMode(PhotoGroupMode.Day)
                        val dialog = filterGuideDialog
                        // The guide dialog is not rebuilt while one is showing. It appears only
                        // while the per-user preference has_show_search_filter_guide reads false.
                        if (dialog == null || !dialog.isShowing) {
                            if (!PreferenceStore.get()
                                    .getBoolean(UserKeys.userKey("has_show_search_filter_guide"), false)
                            ) {
                                filterGuideDialog =
                                    SearchFilterGuideDialog(this@SearchResultActivity, binding.llFilter)
                                filterGuideDialog?.show()
                            }
                        }
                    }
                } else {
                    hasSearchResult = false
                    showEmpty()
                }
            }
        }
        flowLaunch {
            viewModel.searchState().loadMoreEnd.flowWithLifecycle(lifecycle).collect {
                galleryLayout?.finishLoad()
            }
        }
        flowLaunch {
            viewModel.operationState().selectInfo.flowWithLifecycle(lifecycle).collect { info ->
                if (info != null && !info.enable) {
                    exitSelectMode()
                    val llFilter: View = binding.llFilter
                    llFilter.requestFocus()
                    llFilter.alpha = 1.0f
                    llFilter.isEnabled = true
                    val titleBar = binding.titleBar
                    titleBar.visibility = View.GONE
                    titleBar.resetTitleBar()
                    binding.layoutSearch.visibility = View.VISIBLE
                } else {
                    val llFilter: View = binding.llFilter
                    llFilter.requestFocus()
                    llFilter.alpha = 0.5f
                    llFilter.isEnabled = false
                    binding.layoutSearch.visibility = View.GONE
                    val titleBar = binding.titleBar
                    titleBar.visibility = View.VISIBLE
                    // A null info still switches to the select-mode header but leaves the title
                    // bar's selection text unchanged.
                    if (info != null) {
                        titleBar.updateSelectInfo(info)
                    }
                }
            }
        }
        flowLaunch {
            viewModel.operationState().notifyPhotos.flowWithLifecycle(lifecycle).collect { notifyPhotos ->
                notifyPhotos.ids?.forEach { id ->
                    photoAdapter?.refreshItemById(id, notifyPhotos.paysLoad)
                }
                // After the listed items are refreshed, a Notify_Collect payload re-runs the whole
                // search, but only when the current filters contain the is_collect key.
                if (notifyPhotos.paysLoad == NotifyPayload.Notify_Collect) {
                    if (viewModel.searchRequest?.filtersMap?.containsKey("is_collect") == true) {
                        onNetwork()
                    }
                }
            }
        }
        flowLaunch {
            viewModel.operationState().refreshEvent.flowWithLifecycle(lifecycle).collect {
                // Leaves select mode, tells other listeners on GlobalDataSyncBus to reload, then
                // searches again.
                exitSelectMode()
                GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.ReFreshData))
                onNetwork()
            }
        }
        flowLaunch {
            // Ids arrive as strings and are matched against the photo id's string form. The
            // matched item's downloading flag is cleared and then refreshed with the
            // Notify_Download payload.
            CacheMaps.downloadFinishedFlow.collect { photoId ->
                val items = photoAdapter?.items
                if (!items.isNullOrEmpty()) {
                    val item = items.firstOrNull { photo ->
                        photo.photoDetail?.id.toString() == photoId
                    }
                    item?.isDownLoading = false
                    photoAdapter?.refreshItem(item, NotifyPayload.Notify_Download)
                }
            }
        }
        flowLaunch {
            ToastEventCenter.instance.messages.flowWithLifecycle(lifecycle).collect {
                ToastUtils.show(this@SearchResultActivity, it)
            }
        }
        flowLaunch {
            viewModel.defUI.showToast.flowWithLifecycle(lifecycle).collect {
                ToastUtils.show(this@SearchResultActivity, it)
            }
        }
        flowLaunch {
            AlbumShareEvents.albumCreated.flowWithLifecycle(lifecycle).collect { model ->
                LoadingDialog.instance?.hide()
                val title = getString(R.string.share_create_album)
                val action = getString(R.string.watch)
                ToastUtils.show(
                    this@SearchResultActivity,
                    title,
                    action,
                    ShareAlbumClickListener(this@SearchResultActivity, model, 0)
                )
            }
        }
        flowLaunch {
            GlobalDataSyncBus.syncFlow.collect { sync ->
                when (sync.actionType) {
                    SyncActionType.Collect -> galleryLayout?.onSyncDataChanged(sync)

                    SyncActionType.Delete, SyncActionType.AddRecycleBin -> {
                        // Deleted or recycled photos are removed by RemovePhotosTask, launched on
                        // the activity with the converted ids.
                        val ids = sync.uniqueIds.map { it?.toLong() }
                        this@SearchResultActivity.launch(
                            block = RemovePhotosTask(this@SearchResultActivity, ids, null)
                        )
                    }

                    SyncActionType.ReloadImage -> {
                        val adapter = photoAdapter
                        if (adapter != null) {
                            // Only the first unique id is used. actionValue must be a
                            // PhotoDetail.PhotoInfo, or the cast throws ClassCastException.
                            val item = adapter.items.firstOrNull { photo ->
                                photo.photoDetail?.id == sync.uniqueIds[0]?.toLong()
                            }
                            if (item != null) {
                                item.photoDetail = sync.actionValue as PhotoDetail.PhotoInfo
                            }
                            adapter.refreshItem(item, NotifyPayload.Notify_Image)
                        }
                    }

                    SyncActionType.AdjustPhotoTakeTime -> {
                        // Calls search directly rather than onNetwork, so the recommended filters
                        // are not reloaded for this action.
                        exitSelectMode()
                        viewModel.search(viewModel.searchRequest)
                    }

                    SyncActionType.UpDateData -> {
                        @Suppress("UNCHECKED_CAST")
                        val infos = sync.actionValue as List<PhotoDetail.PhotoInfo>
                        val items = photoAdapter?.items
                        // return@collect ends handling of this one event only; the collector keeps
                        // receiving later events.
                        if (items != null && items.isEmpty()) {
                            return@collect
                        }
                        for (info in infos) {
                            if (items != null) {
                                val item = items.firstOrNull { photo ->
                                    photo.photoDetail?.id.toString() == info.id.toString()
                                }
                                // Only the stored photoDetail is replaced; no refresh call is made
                                // here.
                                item?.photoDetail = info
                            }
                        }
                    }

                    // The other actions in the list fall through to the else branch and are
                    // ignored.
                    SyncActionType.ReFreshData -> onNetwork()

                    else -> Unit
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The empty view is inflated once and reused by every later showEmpty call.
        emptyView = LayoutInflater.from(this)
            .inflate(R.layout.layout_search_empty, null)
        val emptySearchWithText = emptyView!!.findViewById<TextView>(R.id.tvSearchWithText)!!
        val string = ResUtils.getString(R.string.search_with_text)
        val spanTips = SpanUtils.buildClickableSpan(
            string,
            resources.getColor(StyleR.color.fn_text_accent),
            SearchWithTextClickAction(this, 1)
        )
        // LinkMovementMethod is what lets the ClickableSpan in this text receive taps. The
        // highlight colour is used while the span is pressed.
        emptySearchWithText.movementMethod = LinkMovementMethod.getInstance()
        emptySearchWithText.highlightColor = resources.getColor(StyleR.color.fn_bg_container_dim)
        emptySearchWithText.text = spanTips

        binding.multiplyView.let { bindMultipleStatusView(it) }

        binding.layoutBottomOperation.onBindViewModel(viewModel)

        // 底部操作按钮组
        BottomOperationHelper(
            this,
            this,
            OperationStartCallback(this, 0),
            OperationFinishCallback(this),
            OperationRefreshCallback(this),
        ).bind(viewModel)

        // The request must be set before rebuildSearchTags and before any search, because both
        // read viewModel.searchRequest. A missing extra leaves it null, and the ?. calls that
        // depend on it then do nothing.
        viewModel.searchRequest =
            intent.getSerializableExtra("search_params") as SearchRequest?

        photoAdapter = PhotoGalleryAdapter(this)
        galleryLayout = GalleryLayout(this)
        galleryLayout?.bindAdapter(
            photoAdapter,
            PhotoGroupMode.Day
        )
        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
            override fun onLoadFinished() {
            }

            override fun onScrollFinished() {
            }

            // Opens the preview from the tapped position. Headers are stripped first, so the
            // dialog receives only photos, with limit taken from positionWithoutHeaders for that
            // position.
            override fun onItemsAdded(position: Int, data: ArrayList<PhotoItem>) {
                super.onItemsAdded(position, data)
                if (galleryLayout == null) {
                    return
                }
                val onlyPhotoItems = ArrayList<PhotoItem>().also { photoItems ->
                    data.forEach { platformPhotoItem ->
                        if (platformPhotoItem.itemType != ItemType.Header) {
                            photoItems.add(platformPhotoItem)
                        }
                    }
                }
                val platformPhotos = onlyPhotoItems.toMutableList()
                DraggablePhotoHolder(
                    photoList = platformPhotos,
                    limit = photoAdapter?.positionWithoutHeaders(position) ?: 0,
                    callback = this@SearchResultActivity,
                    mediaType = PreviewType.SEARCH,
                ).let { previewParams ->
                    PhotoPreviewDialog(
                        this@SearchResultActivity,
                        previewParams
                    ).also { fragment ->
                        fragment.photoActionListener = previewListener
                    }
                }.show(
                    supportFragmentManager,
                    "preview"
                )
            }

            override fun onPhotoChecked(photoItem: PhotoItem?) {
            }

            override fun onScaleChanged(scale: Float) {
                // Example: a pinch with scale 1.2 in the Month grid switches to Day, and 0.8 in
                // the Day grid switches to Month. The Year grid ignores scaling.
                when (gridMode) {
                    PhotoGroupMode.Year ->
                        return

                    PhotoGroupMode.Month -> if (scale > 1) {
                        switchGroupMode(PhotoGroupMode.Day)
                    }

                    PhotoGroupMode.Day -> if (scale < 1) {
                        switchGroupMode(PhotoGroupMode.Month)
                    }
                }
            }

            // The first non-empty selection turns select mode on. An empty selection turns it off
            // and clears the bottom operations.
            override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                if (selectItems.isEmpty()) {
                    exitSelectMode()
                    updateBottomOperation(ArrayList())
                } else {
                    if (!selectMode) {
                        selectMode = true
                        galleryLayout?.setSelectMode(true)
                    }
                    updateBottomOperation(selectItems)
                }
            }

            override fun onSelectModeChanged(selectMode: Boolean) {

            }

        })

        galleryLayout?.requestPhotoDetailsInterface = PhotoRefreshCallback(this)


        binding.tvBack.setOnClickListener {
            // onBackPressed also reaches the callback registered in initEvent, so select mode is
            // still handled first.
            onBackPressed()
        }

        binding.searchTagContainer.setOnClickListener(SearchResultClickListener(this))
        binding.multiplyView.setOnRetryClickListener(RetryClickListener(this))
        rebuildSearchTags()
        // Gson turns untyped JSON numbers into Double, which is why id is cast to Double before
        // becoming an Int string. Example: 12345 → 12345.0 → "12345". A JSON object without an id
        // uses "0".
        if (intent.hasExtra("picture_detail")) {
            val jsonValue = intent.getStringExtra("picture_detail")
            val mapType = object : TypeToken<Map<String, Any>>() {}.type
            val json: Map<String, Any> = GsonHolder.get()!!.fromJson(jsonValue, mapType)
            val platformPhotoId =
                if (json.containsKey("id")) {
                    (json["id"] as Double).toInt()
                        .toString()
                } else {
                    "0"
                }
            // indexOfFirst yields -1 when no item has that id; the ?: 0 covers only a missing
            // adapter or item list.
            val position = photoAdapter?.items?.indexOfFirst { photo ->
                photo.photoDetail?.id.toString() == platformPhotoId
            } ?: 0
            photoAdapter?.items?.let { photos ->
                val previewParams = DraggablePhotoHolder(
                    photoAdapter?.positionWithoutHeaders(position) ?: 0,
                    photos,
                    platformPhotoId,
                    null,
                    null,
                    null,
                    null,
                    this@SearchResultActivity,
                    PreviewType.SEARCH
                )
                PhotoPreviewDialog(
                    this@SearchResultActivity,
                    previewParams
                ).also { fragment ->
                    fragment.photoActionListener = previewListener
                }.show(
                    supportFragmentManager,
                    "preview"
                )
            }
        }
        viewModel.previewBuilder.fallbackCallback = this
    }

    /**
     * Tags are rebuilt before the check so that they reflect the edited request. With no filters
     * and no keyword left, the page closes. A null filtersMap fails the check, so the search runs
     * instead.
     */
    fun refreshSearch() {
        rebuildSearchTags()
        if (viewModel.searchRequest?.filtersMap?.isEmpty() == true &&
            TextUtils.isEmpty(viewModel.searchRequest?.keyword)
        ) {
            finish()
            return
        }
        onNetwork()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // post queues the task on the main thread, so it runs after the current attach work has
        // finished.
        binding.root.post(AttachedToWindowTask(this))
    }

    override fun onClick(v: View?) {
        when (v) {
            is KeywordTag -> {
                // Clearing a keyword also removes the map entry keyed by that keyword string, so
                // both the keyword field and its tag go away.
                viewModel.searchRequest?.keyword = null
                viewModel.searchRequest?.filtersMap?.remove(v.keyword)
                refreshSearch()
            }

            is RecommendTag -> {
                // put replaces any filter already stored under the same filterName rather than
                // adding a second one.
                viewModel.searchRequest?.filtersMap?.put(v.filter.filterName, v.filter)
                refreshSearch()
            }

            is SearchTag -> {
                viewModel.searchRequest?.filtersMap?.remove(v.filter?.filterName)
                refreshSearch()
            }

            is SearchPersonTag -> {
                viewModel.searchRequest?.filtersMap?.remove(v.filter?.filterName)
                refreshSearch()
            }
        }
    }

    override fun onLeftBtnClick(v: View) {
        // While the title bar is in select mode, its left button clears the selection through the
        // bottom operation layout instead of doing the default action.
        if (binding.titleBar.selectMode) {
            binding.layoutBottomOperation.exitSelected()
            return
        }
        super.onLeftBtnClick(v)
    }

    override fun onNetwork() {
        super.onNetwork()
        // The search and the recommended filters load together. RecommendFilterTask runs in
        // viewModelScope, so the view model, not the activity, owns its lifetime.
        viewModel.search(viewModel.searchRequest)
        viewModel.viewModelScope.launch(block = RecommendFilterTask(viewModel, null))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the current mode's span count after a configuration change; the Year grid is
        // left unchanged.
        when (gridMode) {
            PhotoGroupMode.Year -> return

            PhotoGroupMode.Month -> galleryLayout?.layoutManager?.setSpanCount(
                PhotoGroupMode.Month.spanCount
            )

            PhotoGroupMode.Day -> galleryLayout?.layoutManager?.setSpanCount(
                PhotoGroupMode.Day.spanCount
            )
        }

    }

    fun switchGroupMode(mode: PhotoGroupMode) {
        // The gallery's root view is attached on the first call only, so later mode switches reuse
        // it.
        if (binding.photoContainer.childCount == 0) {
            binding.photoContainer.addView(galleryLayout?.rootView)
        }
        gridMode = mode
        galleryLayout?.layoutManager?.setSpanCount(
            gridMode.spanCount
        )
        when (gridMode) {
            PhotoGroupMode.Year -> Unit
            PhotoGroupMode.Month -> {
                // The selection is read before loadData replaces the adapter content, and it is
                // carried across groupings by date, dayIndex and day. Example: a Day photo
                // selected with dayIndex 3 stays selected in the Month list when an entry there
                // has the same three values. Every other entry is unselected.
                val selectItems = photoAdapter?.getSelectedPhotos()
                monthPhotos.forEach { photo ->
                    val n = selectItems?.find {
                        photo.date == it.date && photo.dayIndex == it.dayIndex && photo.day == it.day
                    }
                    photo.isSelected = n != null
                }
                galleryLayout?.loadData(
                    gridMode,
                    monthPhotos,
                    dayPictures
                )
            }

            PhotoGroupMode.Day -> {
                val selectItems = photoAdapter?.getSelectedPhotos()
                dayPhotos.forEach { photo ->
                    val n = selectItems?.find {
                        photo.date == it.date && photo.dayIndex == it.dayIndex && photo.day == it.day
                    }
                    photo.isSelected = n != null
                }
                galleryLayout?.loadData(
                    gridMode,
                    dayPhotos,
                    dayPictures
                )
            }
        }
    }

    override fun showEmpty() {
        // A View can have only one parent, so any previous empty view is detached before the
        // reused emptyView is shown again at match_parent (-1) in both dimensions.
        binding.multiplyView.let { multipleStatusView ->
            multipleStatusView.mEmptyView?.let {
                multipleStatusView.removeView(it)
                multipleStatusView.mEmptyView = null
            }
            multipleStatusView.showEmpty(emptyView, ViewGroup.LayoutParams(-1, -1))
        }
    }

    override fun getItemPosition(photoItem: PhotoItem): Int {
        // Falls back to 0 when there is no adapter.
        return photoAdapter?.indexOfItem(photoItem) ?: 0
    }

    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        // findViewByPosition returns null for positions that are not laid out, and in that case
        // draggableParamsInfo is left unchanged.
        val view = galleryLayout?.layoutManager?.findViewByPosition(position)
        view?.let { photoView ->
            val screenLocation = IntArray(2)
            photoView.getLocationOnScreen(screenLocation)
            draggableParamsInfo.viewHeight = photoView.height
            draggableParamsInfo.viewWidth = photoView.width
            draggableParamsInfo.viewLeft = screenLocation[0]
            draggableParamsInfo.viewTop = screenLocation[1]
        }
    }

    fun rebuildSearchTags() {
        binding.searchTagContainer.removeAllViews()
        // Filter values become tags, with SearchPersonTag for the Person key and SearchTag for the
        // rest. A tag gets the 8dp start margin unless it is first and no keyword is set. String
        // values become KeywordTag without a margin, and values of other types are skipped.
        viewModel.searchRequest?.filtersMap?.values?.forEachIndexed { index, value ->
            when (value) {
                is Filter -> {
                    val searchTag: View =
                        if (value.filterName == FilterKey.Person.key()) {
                            SearchPersonTag(this, value)
                        } else {
                            SearchTag(this, value)
                        }
                    searchTag.setOnClickListener(this)
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    if (!TextUtils.isEmpty(viewModel.searchRequest?.keyword) ||
                        index != 0
                    ) {
                        layoutParams.marginStart = DensityUtils.dp2px(this, 8f)
                    }
                    binding.searchTagContainer.addView(searchTag, layoutParams)
                }

                is String -> {
                    val keywordTag = KeywordTag(
                        this,
                        value
                    )
                    keywordTag.setOnClickListener(this)
                    binding.searchTagContainer.addView(
                        keywordTag,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
        }
        // ShowSearchTagAction is posted so that it runs after the new tags have been added.
        binding.searchTagContainer.post(ShowSearchTagAction(this))
    }
}
