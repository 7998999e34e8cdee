/*
 * Shows one album as a photo grid that starts as placeholders and fills in page by page as the
 * user scrolls. When album detail arrives, fillAlbumData sets photoTotal and, for a page load,
 * fillPlaceholders builds that many empty PhotoItems. loadVisiblePhotos then asks the view model
 * for up to 50 items from the first visible position, and subscribeAlbumPictures writes the
 * results back into photoItems by position. The scroll listener, a main-thread Handler and a
 * ThumbnailStatusPoller share photoItems and the layout manager, pausing work while the list
 * moves. Selection by long press, tap or drag goes through the adapter's selectedItems and
 * onSelectionChanged, which reserves room for the bottom bar.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentNormalAlbumDetailBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.detail.getAlbumPhotosCoroutine
import com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView
import com.welririx.trimphotolib.views.WrapContentGridLayoutManager
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import java.util.Calendar
import kotlinx.coroutines.launch
import java.util.LinkedList
import kotlin.math.min

class NormalAlbumDetailFragment :
    BaseAlbumDetailFragment<FragmentNormalAlbumDetailBinding, AlbumPersonPage>() {

    /**
     * Read from the arguments in onCreate, handed to the view model in initView, and used as the
     * target of the share page.
     */
    private var album: AlbumResult.Album? = null
    private var layoutManager: WrapContentGridLayoutManager? = null
    var adapter: GalleryAdapter? = null
    var dragSelectTouchListener: DragSelectTouchListener? = null

    /**
     * Gets thumbnail status for visible items; the scroll listener pauses it, onStop stops it,
     * onResume restarts it and onDestroyView cancels it.
     */
    var scrollLoader: ThumbnailStatusPoller? = null

    /**
     * Sum of photoCount and videoCount from the last non-empty album detail; fillPlaceholders
     * creates exactly this many entries.
     */
    private var photoTotal = 0
    /**
     * Last scroll state seen, so the scroll listener only acts on a change between idle and
     * non-idle.
     */
    private var scrollState = 0
    var isScrolling = false
    /**
     * Number of positions asked for by each loadVisiblePhotos call, counted from the first visible
     * item.
     */
    private val pageSize = 50

    /**
     * One entry per album position, placeholders at first; subscribeAlbumPictures replaces entries
     * in place, so list index and item position must stay equal.
     */
    val photoItems = ArrayList<PhotoItem>()
    /**
     * Drops every adapter item whose photo id was notified; an emptied adapter clears photoItems
     * and reloads the whole detail, otherwise only the detail is refreshed.
     */
    val photoChangeListener = object : PreviewContainerViewModel.PhotoPreviewListener {
        override fun onPhotosNotified(notifyPhotos: NotifyPhotos) {
            // 通知刷新相册详情
            notifyPhotos.ids?.forEach { photoId ->
                val matchedPos = adapter?.items?.find { it.photoDetail?.id == photoId }
                matchedPos?.let {
                    adapter?.remove(matchedPos)
                }
            }
            if (adapter?.items?.size == 0) {
                photoItems.clear()
                viewModel.loadAlbumDetail()
            } else {
                viewModel.refreshAlbumDetail()
            }
        }

        override fun onDismissed() {
            viewModel.refreshAlbumDetail()
        }

    }

    val mainHandler = Handler(Looper.getMainLooper())
    val pendingPositions = LinkedList<Runnable>()
    /**
     * Posted 500 ms after scrolling settles; a new scroll inside that window removes it, so a
     * single load runs per rest.
     */
    private val autoLoadRunnable = Runnable {
        pendingPositions.clear()
        loadVisiblePhotos()
    }
    /**
     * Halts the poller and forgets the ids it was skipping; scrolling removes it from the handler
     * if it is still queued.
     */
    val stopLoadRunnable = Runnable {
        scrollLoader?.let {
            it.stopped = true
            it.ignoredIds.clear()
            it.cancelJob()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument or one of another type leaves album null.
            album = it.getSerializable("arg_album") as? AlbumResult.Album
            if (it.containsKey("arg_album_id")) {
                it.getLong("arg_album_id")
            }
            it.getString("arg_album_name")
        }
    }

    /**
     * Takes back the 135 dp bottom space that onSelectionChanged reserves for the operation bar.
     */
    fun resetBottomMargin() {
        val params = binding.llContent.layoutParams as CoordinatorLayout.LayoutParams
        params.bottomMargin = 0
        binding.llContent.layoutParams = params
    }

    /**
     * Disarms drag selection, and if the adapter is still selecting, clears every flag and redraws
     * all rows with the Notify_Normal payload; pull to refresh is turned back on in any case.
     */
    fun exitSelectMode() {
        dragSelectTouchListener?.armed = false
        selectMode = false
        adapter?.let {
            if (it.selectMode) {
                it.selectMode = false
                it.selectedItems.clear()
                it.items.forEach { item -> item.isSelected = false }
                it.notifyItemRangeChanged(0, it.items.size, NotifyType.Notify_Normal)
            }
        }
        resetBottomMargin()
        binding.refreshView.setEnableRefresh(true)
    }

    override fun initEvent() {
        super.initEvent()

        // 统一返回键处理逻辑
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While selecting, back only leaves selection and passes an empty list to
                    // toggleSelectMode; otherwise the activity finishes with RESULT_OK.
                    if (selectMode) {
                        exitSelectMode()
                        toggleSelectMode(ArrayList())
                    } else {
                        activity?.run {
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        }
                    }
                }
            }
        )

        binding.ivAlbumCover.setOnClickListener(ClickActionListener(this, 0))
    }

    /** The cover opens the cover picker, except while photos are being selected. */
    fun handleClick() {
        if (selectMode) return
        startEditAlbum()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must come before any load, since loadVisiblePhotos reads viewModel.album for the album
        // id.
        viewModel.setAlbum(album)

        PhotoPageViewUtils.setupAppBar(requireContext(), binding.appBar, 6)
        // Sort field and order come from prefs, defaulting to date_time and desc; both go into
        // every picture request and the sort chip.
        sortField = AlbumPrefs.getString("pic_sort_type", "date_time").toString()
        sortOrder = AlbumPrefs.getString("pic_sort_mode", "desc").toString()
        binding.layoutBottomOperation.bindViewModel(viewModel)
        binding.refreshView.setOnRefreshListener(AlbumDetailRefreshListener(this))

        adapter = GalleryAdapter().apply {
            selectionListener = object : GalleryLayout.OnGalleryEventListener {
                override fun onScaleChanged(scale: Float) {}
                override fun onSelectModeChanged(selectMode: Boolean) {}
                override fun onPhotoChecked(photoItem: PhotoItem?) {}

                // Empty selection ends selection mode; otherwise the fragment enters it, adds the
                // 135 dp margin once (only while the margin is 0) and updates the toolbar.
                override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                    if (selectItems.isEmpty()) {
                        // 取消选择模式
                        exitSelectMode()
                        // 选择模式下工具栏切换
                        toggleSelectMode(ArrayList())
                    } else {
                        if (!this@NormalAlbumDetailFragment.selectMode) {
                            this@NormalAlbumDetailFragment.selectMode = true
                        }
                        // 为底部操作栏留出空间
                        val commentParams =
                            binding.llContent.layoutParams as CoordinatorLayout.LayoutParams
                        if (commentParams.bottomMargin == 0) {
                            val dp135BottomMargin = DensityUtils.dpToPx(requireContext(), 135f)
                            commentParams.bottomMargin = dp135BottomMargin
                            binding.llContent.layoutParams = commentParams
                        }
                        toggleSelectMode(selectItems)
                    }
                }
            }
        }.apply {
            // A long press on a Nomal item outside selection starts selection with that item;
            // returning true consumes the press.
            setOnItemLongClickListener { _, _, position ->
                val photoItem = items[position]
                if (photoItem.itemType == ItemType.Nomal && !selectMode) {
                    selectMode = true
                    photoItem.isSelected = true
                    selectedItems.add(photoItem)
                    notifyItemChanged(findItemPosition(photoItem), NotifyType.Notify_Check)
                    selectionListener?.onSelectionChanged(selectedItems)
                }
                true
            }

        }.apply {
            // In selection, a tap on a Nomal item toggles it; any other tap, including on
            // non-Nomal items, goes to PhotoAlbumItemClickListener.
            setOnItemClickListener { adapter, view, position ->
                val photoItem = items[position]
                if (photoItem.itemType == ItemType.Nomal && selectMode) {
                    val newStatus = !photoItem.isSelected
                    photoItem.isSelected = newStatus
                    if (newStatus) selectedItems.add(photoItem) else selectedItems.remove(
                        photoItem
                    )
                    notifyItemChanged(findItemPosition(photoItem), NotifyType.Notify_Check)
                    selectionListener?.onSelectionChanged(selectedItems)
                } else PhotoAlbumItemClickListener(this@NormalAlbumDetailFragment).onItemClick(adapter, view, position)
            }
        }


        // 宽屏 6 列，否则 3 列
        val displayMetrics = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth = DisplayUtils.screenWidthOf(wm, displayMetrics)

        // With density 2.0 the threshold is 1200 px: a 1080 px screen gets 3 columns, a 2560 px
        // one gets 6.
        val spanCount = if (screenWidth > (600 * displayMetrics.density)) {
            6
        } else {
            3
        }

        binding.mRvAlbum.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            setItemViewCacheSize(300)
            this@NormalAlbumDetailFragment.layoutManager =
                WrapContentGridLayoutManager(context, spanCount)
            this@NormalAlbumDetailFragment.adapter!!.let {
                // setHasStableIds throws once the adapter has observers, so it is only called
                // before the adapter is attached.
                if (!it.hasObservers()) {
                    it.setHasStableIds(true)
                }
            }
            adapter = this@NormalAlbumDetailFragment.adapter
            layoutManager = this@NormalAlbumDetailFragment.layoutManager
        }

        // Cancels any poller left from an earlier view before a new one is made.
        scrollLoader?.cancel()
        scrollLoader = ThumbnailStatusPoller(
            itemsProvider = { photoItems },
            visibleRangeProvider = { layoutManager?.let { it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition() } },
            notifyImageChangedById = { id -> adapter?.notifyItemById(id, NotifyType.Notify_Image) })

        binding.mRvAlbum.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dpToPx(requireContext(), 4f),
                DensityUtils.dpToPx(requireContext(), 4f)
            )
        )

        // 设置滚动监听
        binding.mRvAlbum.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val loader = scrollLoader
                // On settling to idle, loading is queued for 500 ms later and the poller resumes;
                // on leaving idle, queued work is dropped and the poller pauses with its job
                // cancelled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    mainHandler.postDelayed(autoLoadRunnable, 500)
                    loader?.apply {
                        paused = false
                        schedule()
                    }
                } else if (newState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = true
                    pendingPositions.clear()
                    mainHandler.removeCallbacks(stopLoadRunnable) // 取消未执行的停止请求
                    mainHandler.removeCallbacks(autoLoadRunnable) // 取消自动加载
                    loader?.apply {
                        paused = true
                        cancelJob()
                    }
                }
                // Saved after the checks, so moves between two non-idle states, such as dragging
                // to settling, trigger nothing.
                scrollState = newState
            }
        })

        // 添加选择触摸监听器
        // 初始化 DragSelectTouchListener 并设置触发区域
        val dragSelectOffsetMargin = DensityUtils.dpToPx(requireContext(), 150f)
        dragSelectTouchListener = DragSelectTouchListener(dragSelectOffsetMargin).also {
            it.listener = object : DragSelectListener {
                override fun onSelectRange(start: Int, end: Int, isSelected: Boolean) {
                    val callback = adapter ?: return
                    val selectedItems = callback.selectedItems

                    // A range reaching past the list is dropped whole: with 5 items, start 3 and
                    // end 7 changes nothing.
                    if (start >= 0 && end < callback.items.size) {
                        for (i in start..end) {
                            val item = callback.items[i]
                            item.isSelected = isSelected
                            // The contains checks keep selectedItems free of duplicates when a
                            // drag sweeps the same rows again.
                            if (item.isSelected && !selectedItems.contains(item)) {
                                selectedItems.add(item)
                            } else if (!item.isSelected && selectedItems.contains(item)) {
                                selectedItems.remove(item)
                            }
                            callback.notifyItemChanged(i, NotifyType.Notify_Check)
                        }
                        callback.selectionListener?.onSelectionChanged(selectedItems)
                    }
                }
            }
        }

        dragSelectTouchListener?.let {
            binding.mRvAlbum.addOnItemTouchListener(it)
        }

        // With no item animator, payload updates redraw rows without change animations.
        binding.mRvAlbum.itemAnimator = null

        binding.addPhoto.onDebounceClick {
            showAddPhotoDialog()
        }
        binding.layoutSettingCondition.onDebounceClick {
            SettingConditionClickListener(this).onClick(it)
        }

        binding.llShare.onDebounceClick {
            album?.let { shareAlbum(it) }
        }
        // 排序布局点击事件
        binding.layoutSort.onDebounceClick {
            OpenDialogClickListener(this).onClick(it)
        }
        // 升序/降序图标
        binding.tvSequence.text =
            getString(if (sortOrder == "asc") com.welririx.libstyle.R.string.icon_sort_asc else com.welririx.libstyle.R.string.icon_sort_desc)

        binding.tvSortType.text = getSortTypeLabel(sortField)

        viewModel.resultHolder.fallbackCallback = this
    }

    /**
     * 加载当前可视区域的照片
     */
    private fun loadVisiblePhotos() {
        // No laid-out rows gives -1, clamped to 0. With 120 items and first visible 100, endIndex
        // is min(150, 120) = 120, so 20 placeholders are sent with offset 100 and limit 50.
        val firstItemPos = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val safeIndex = if (firstItemPos < 0) 0 else firstItemPos
        // Nothing to load when the list is empty or the first visible position lies past its end.
        if (safeIndex >= photoItems.size) return
        val totalItemCount = pageSize
        val endIndex = min(safeIndex + totalItemCount, photoItems.size)
        // toList copies the slice, so later changes to photoItems do not alter the list passed to
        // the coroutine.
        val requestPhotos = photoItems.subList(safeIndex, endIndex).toList()
        val photoResult = AlbumPicturesRequest(
            sortBy = sortField,
            sortDirection = sortOrder,
            id = viewModel.album?.albumId,
            offset = safeIndex,
            pageLimitCount = totalItemCount
        )
        // Results come back through the subscribeAlbumPictures flow, not as a return value.
        viewModel.viewModelScope.launch { viewModel.getAlbumPhotosCoroutine(photoResult, requestPhotos) }
    }

    /**
     * 填充占位数据
     */
    fun fillPlaceholders() {
        // 清空占位符记录，确保重新加载
        scrollLoader?.apply {
            ignoredIds.clear()
            paused = false
            cancelJob()
        }
        photoItems.clear()
        // With photoTotal 0 the list stays empty and loadVisiblePhotos returns at once.
        for (index in 0 until photoTotal) {
            photoItems.add(
                PhotoItem(
                    ItemType.Nomal, null, null, "", "", "", "", "",
                    index = index,
                    albumOwnerId = viewModel.album?.ownerId.toString(),
                )
            )
        }
        adapter?.setItems(photoItems)
        loadVisiblePhotos()
    }

    override fun scrollToPosition(position: Int) {
        // Out-of-range positions are ignored; the 100 ms delay lets the list lay out at the new
        // position before the first visible item is read.
        if (position >= 0 && position < photoItems.size) {
            binding.mRvAlbum.scrollToPosition(position)
            binding.mRvAlbum.postDelayed({ loadVisiblePhotos() }, 100L)
        }
    }

    /**
     * A null token removes every queued callback and message, so no runnable touches the list
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollLoader?.cancel()
        scrollLoader = null
        mainHandler.removeCallbacksAndMessages(null)
        pendingPositions.clear()
    }

    /**
     * Only the stopped flag is set here; onResume clears it and the paused flag, then schedules
     * the poller again.
     */
    override fun onStop() {
        super.onStop()
        scrollLoader?.apply {
            stopped = true
            cancelJob()
        }
    }

    override fun onResume() {
        super.onResume()
        scrollLoader?.let {
            it.stopped = false
            it.paused = false
            it.schedule()
        }

        // The bottom margin stays only while a selection is open.
        if (!selectMode) resetBottomMargin()
    }

    /**
     * Any unknown field falls back to the take-time label.
     */
    fun getSortTypeLabel(type: String): String = when (type) {
        "date_time" -> getString(R.string.sortByTakeTime)
        "created_at" -> getString(R.string.sortByAddTime)
        else -> getString(R.string.sortByTakeTime)
    }

    override fun observeFlows() {
        super.observeFlows()

        flowLaunch { viewModel.subscribeAlbumPersonPages() }

        // 订阅相册详情更新
        flowLaunch {
            viewModel.subscribeAlbumDetailUpdates { detail, isPage ->
                fillAlbumData(detail, isPage)
            }
        }

        // Each pair is an item and its position; positions beyond photoItems, for example after a
        // refresh cleared it, are skipped. The redraw covers photos.size items starting at the
        // first pair's position.
        flowLaunch {
            viewModel.subscribeAlbumPictures { photos ->
                photos.forEach { (item, position) ->
                    if (position < photoItems.size) {
                        photoItems[position] = item
                    }
                }
                photos.firstOrNull()?.let {
                    adapter?.notifyItemRangeChanged(it.second, photos.size)
                }
            }
        }

        flowLaunch {
            // A String is taken as the id of a photo whose download ended; any other value reloads
            // everything.
            viewModel.subscribeGlobalEvent { params ->
                if (params is String) {
                    setPhotoType(params)
                } else {
                    fullRefresh()
                }
            }
        }

        flowLaunch { viewModel.subscribePhotoNotify(photoChangeListener) }

        // A sort change reloads the list from the first page.
        flowLaunch { viewModel.subscribeSortChange { refreshContent() } }
    }

    /**
     * Ids are compared as strings; the matching item's isDownLoading is cleared and its row is
     * redrawn with the Notify_Download payload.
     */
    fun setPhotoType(photoId: String) {
        adapter?.items?.run {
            find { item -> item.photoDetail?.id.toString() == photoId }?.apply {
                isDownLoading = false
                val position = adapter?.findItemPosition(this)
                position?.let {
                    adapter?.notifyItemChanged(position, NotifyType.Notify_Download)
                }
            }
        }
    }

    /** Opens the album's share page as a dialog, 90% of the screen high. */
    private fun shareAlbum(album: AlbumResult.Album) {
        val params = hashMapOf<String, Any>("albumId" to album.albumId, "dialogHeight" to StringResources.screenHeight() * 0.9f)
        // With no navigator set, nothing opens.
        FlutterEngineHolder.navigator?.pushToFlutterDialog(NavFlutterParams(PageRoutes.albumShareCreatePage.path, params), null)
    }

    /**
     * 完整刷新
     */
    fun fullRefresh() {
        // Clearing first makes in-flight picture results fail the position check instead of
        // landing in the new list.
        photoItems.clear()
        viewModel.loadAlbumDetail()
    }

    /**
     * View models come from the activity's store, so this fragment shares them with its activity.
     */
    override val viewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore

    /**
     * A position whose view is not laid out, such as one scrolled off screen, leaves the drag
     * params unchanged.
     */
    override fun fillDragParams(draggableParams: DraggableParamsInfo, pos: Int) {
        draggableParams.run {
            val itemView =
                (binding.mRvAlbum.layoutManager as LinearLayoutManager).findViewByPosition(pos)

            itemView?.let {
                // 确保只获取一次 location 数组
                val location = IntArray(2)
                it.getLocationOnScreen(location)

                // 统一获取布局信息
                viewHeight = it.height
                viewWidth = it.width
                viewLeft = location[0]
                viewTop = location[1]
            }
        }
    }

    override fun setSelectMode(isSelectMode: Boolean) {
        binding.refreshView.setEnableRefresh(isSelectMode)
    }

    override fun getItemPosition(photoItem: PhotoItem): Int {
        // Gives 0 when there is no adapter.
        return adapter?.findItemPosition(photoItem) ?: 0
    }

    // 展开或收起 AppBar
    override fun setEditable(isEdit: Boolean, animEnabled: Boolean) {
        binding.appBar.setExpanded(isEdit, animEnabled)
    }

    override fun getActivityClass(): Class<*> {
        // The cover picker screen is SelectCoverForAlbumActivity.
        return SelectCoverForAlbumActivity::class.java
    }

    override fun refreshContent() {
        photoItems.clear()
        viewModel.loadAlbumDetail()
    }

    override fun refreshList() {
        exitSelectMode()
    }

    override fun updateSortChip(text: String) {
        binding.tvSortType.text = text
    }

    override fun onRefresh() {
        refreshContent()
    }

    override fun refreshHeader() {
        viewModel.refreshAlbumDetail()
    }

    /**
     * 填充相册数据
     * @param isPage 为 true 时重新填充占位数据并加载列表
     */
    fun fillAlbumData(albumDetailResult: AlbumDetailResult?, isPage: Boolean) {
        // A null detail changes nothing; otherwise the activity buttons, header, permissions,
        // dates, counts and list state are all rebuilt from it.
        albumDetailResult?.run {
            // 传递相册详情给 Activity 更新按钮
            (requireActivity() as AlbumDetailActivity).updateButtonVisibility(this)
            // Broadcasts an UpdateAlbum event with this album id so other screens can update the
            // same album.
            flowLaunch {
                GlobalDataSyncBus.globalDataFlow.emit(
                    GlobalDataSync(
                        actionType = SyncActionType.UpdateAlbum,
                        albumId = this@run.albumId,
                    )
                )
            }
            // 封面
            if (!TextUtils.isEmpty(posterImgUrl)) {
                binding.ivAlbumCover.loadImage(
                    ImageUrlUtils.normalizeUrl(posterImgUrl),
                    com.welririx.libstyle.R.color.fn_bg_container_dimmest
                )
            } else {
                binding.ivAlbumCover.setImageResource(com.welririx.libstyle.R.color.fn_bg_container_dimmest)
            }
            // 标题
            binding.tvAlbumTitle.text = albumName
            adapter?.showPhotoInfo = hasOtherUserPhoto
            // 权限分别绑定
            bindPermission(
                this, binding.hadAddPerm, binding.noAddPerm, binding.llShare
            )
            // 头像区 + 权限文案
            bindAlbumHeader(
                binding.root, this, binding.llGrants,
                binding.tvOpen, binding.tvOne, binding.tvMore,
            )
            // 日期范围
            if (!TextUtils.isEmpty(startDateTime) && !TextUtils.isEmpty(endDateTime)) {
                // Same day gives one date with weekday; different month labels give a range such
                // as start to end; same month but different days shows only the start month label.
                val startCal = DateTimeUtils.parseExifCalendar(startDateTime!!)
                val endCal = DateTimeUtils.parseExifCalendar(endDateTime!!)
                var startStr = DateFormats.formatCalendarMonth(startCal)
                val endStr = DateFormats.formatCalendarMonth(endCal)
                val formatted = if (startCal[Calendar.YEAR] == endCal[Calendar.YEAR] && startCal[Calendar.DAY_OF_YEAR] == endCal[Calendar.DAY_OF_YEAR]) {
                    val dateCal = DateTimeUtils.parseExifCalendar(startDateTime!!)
                    DateFormats.formatDateWithWeekday(dateCal[Calendar.YEAR], dateCal[Calendar.MONTH] + 1, dateCal[Calendar.DAY_OF_MONTH])
                } else if (startStr != endStr) {
                    String.format(getString(R.string.dateRang), startStr, endStr)
                } else startStr
                binding.tvAlbumDesc.text = formatted
            }
            // 媒体统计
            binding.tvPhotoCount.text = photoCount.toString()
            binding.tvVideoCount.text = videoCount.toString()
            // 空态 vs 列表
            if (photoCount == 0 && videoCount == 0) {
                binding.mRvAlbum.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
                binding.layoutSort.visibility = View.GONE
            } else {
                photoTotal = photoCount + videoCount
                binding.mRvAlbum.visibility = View.VISIBLE
                binding.llEmpty.visibility = View.GONE
                binding.layoutSort.visibility = View.VISIBLE
                // Only a page load rebuilds placeholders; a header refresh keeps the current items
                // and scroll position.
                if (isPage) {
                    fillPlaceholders()
                }
            }
        }
    }
}
