/*
 * Runs photo searches either by typed keyword or by a similar photo, and shows the result ids as a
 * grid whose photo details are fetched only for a window around the visible rows. initView builds
 * the grid, adapter, drag-select and thumbnail poller, then starts one of the two searches;
 * initObserve collects the view model's flows and the global sync bus. Each search result goes
 * through handleSearchResult, which rebuilds photoItems and idList, hands a copy to the adapter
 * and calls fetchVisibleDetails, which asks the view model for details. While the user types, the
 * results give way to suggestion rows and a delayed prompt request. Every delayed task runs on
 * mainHandler: scrolling and typing cancel scrollIdleTask and loadMoreTask, onStop removes the
 * delayed tasks, and onDestroyView drops every callback and releases the poller.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.MagicSearchResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentAisearchBinding
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import com.welririx.trimphotolib.views.WrapContentGridLayoutManager
import java.util.LinkedList

/**
 * searchParam arrives through the constructor but is also stored in the arguments, so the value
 * read in onCreate wins over the constructor value whenever the fragment is recreated.
 */
class AiSearchFragment(
    var searchParam: AiSearchParam? = null
) : BaseVMFragment<FragmentAisearchBinding, AiSearchViewModel>(),
    PhotoItemListener {
    val logTag = "AiSearchActivity"

    init {
        // Kept in the arguments too: a fragment that Android makes anew (no-argument constructor) reads it back in onCreate.
        arguments = Bundle().apply { putSerializable("ai_search_param", searchParam) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null when the key is missing or holds another type; a null searchParam leads
        // initView into keyword mode with an empty keyword, which focuses the input field.
        searchParam = arguments?.getSerializable("ai_search_param") as? AiSearchParam
    }

    var adapter: AiSearchAdapter? = null
    var emptyView: View? = null
    /**
     * Assigned in initView from the host activity's tabAdapter; reading it before initView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var deleteWithLocalExecutionHost: ViewModelBinder

    /**
     * One PhotoItem per result id, in result order; handleSearchResult rebuilds it, and it is
     * cleared when deletions empty the adapter.
     */
    val photoItems = ArrayList<PhotoItem>()

    /**
     * All delayed work (hint rotation, scroll-idle, load-more, prompt requests) is posted here, so
     * onDestroyView can drop it all with one removeCallbacksAndMessages(null).
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    var keyword = ""
    val hintWords = ArrayList<String>()
    var hintIndex = 0
    var hintRotateTaskRunning = false
    val hintRotateTask = HintRotateTask(this)

    /**
     * Ids of the last non-empty search result, replaced as a whole on each new result.
     */
    val idList = ArrayList<Int>()
    /**
     * Holds loadMoreTask after a detail load; drained onto mainHandler only while not scrolling,
     * and cleared whenever a scroll starts.
     */
    val pendingTasks = LinkedList<Runnable>()

    /**
     * Posted 100 ms after scrollToPosition and 500 ms after a scroll settles; removed when a
     * scroll starts, on stop and on each text change.
     */
    val scrollIdleTask = ScrollIdleTask(this, 0)
    val loadMoreTask = DeferredUiTask(this, 0)

    var imageLoader: ThumbnailStatusPoller? = null

    /**
     * True from any non-idle scroll state until the grid reports SCROLL_STATE_IDLE.
     */
    var isScrolling = false

    var selectionHelper: DragSelectTouchListener? = null

    override fun onItemLongPress(view: View, photoItem: PhotoItem) {
        super<PhotoItemListener>.onItemLongPress(view, photoItem)
    }

    override fun scrollToPosition(position: Int) {
        binding.rvResult.scrollToPosition(position)
        // Removing before posting keeps a single pending idle task, so several calls in a row run
        // it once, 100 ms after the last one.
        mainHandler.removeCallbacks(scrollIdleTask)
        mainHandler.postDelayed(scrollIdleTask, 100)
    }

    override fun onItemClick(view: View, photoItem: PhotoItem) {
        super.onItemClick(view, photoItem)
    }

    override fun getItemPosition(photoItem: PhotoItem): Int {
        // With no adapter the answer is 0; otherwise indexOfItem's result is passed through
        // unchanged.
        return adapter?.indexOfItem(photoItem) ?: 0
    }

    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        // The layout manager must be a LinearLayoutManager, which GridLayoutManager is. When the
        // item at position has no laid-out view, for example when it is off screen,
        // draggableParamsInfo is left as it was.
        val layoutManager = binding.rvResult.layoutManager as LinearLayoutManager
        val view = layoutManager.findViewByPosition(position)
        if (view != null) {
            val location = IntArray(2)
            // location receives the view's x at index 0 and y at index 1, in screen pixels.
            view.getLocationOnScreen(location)
            val top = location[1]
            draggableParamsInfo.viewHeight = view.height
            draggableParamsInfo.viewWidth = view.width
            draggableParamsInfo.viewLeft = location[0]
            draggableParamsInfo.viewTop = top
        }
    }

    override fun initEvent() {
        super.initEvent()
        // 空实现
        binding.root.setOnClickListener {
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not registered twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While hintRotateTaskRunning is set, back leaves selection mode: it clears
                    // the adapter's selection, drops the bottom margin and restores the search bar
                    // through updateSelection. Otherwise it finishes the host activity with
                    // RESULT_OK.
                    if (hintRotateTaskRunning) {
                        hintRotateTaskRunning = false
                        adapter?.clearSelection()
                        binding.multiplyView.updateLayoutParams<FrameLayout.LayoutParams> {
                            this.bottomMargin = 0
                        }
                        updateSelection(ArrayList())
                    } else {
                        val activity = activity ?: return
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            })
        binding.rlRecommedOne.setOnClickListener {
            // A row acts only while the suggestion block is shown. The tapped suggestion becomes
            // the keyword and is searched at once.
            if (binding.llRecommed.isVisible) {
                keyword = binding.tvOne.text.toString()
                doSearch(keyword)
            }
        }
        binding.rlRecommedTwo.setOnClickListener {
            if (binding.llRecommed.isVisible) {
                keyword = binding.tvTwo.text.toString()
                doSearch(keyword)
            }
        }
        binding.rlRecommedThree.setOnClickListener {
            if (binding.llRecommed.isVisible) {
                keyword = binding.tvThree.text.toString()
                doSearch(keyword)
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        // Each collector goes through flowWithLifecycle(lifecycle), so it stops below STARTED and
        // starts collecting again when the fragment is back in STARTED.
        flowLaunch {
            viewModel.searchState.recommendResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    if (result == null || result.list.isEmpty()) return@collect
                    // The list size picks how many suggestion rows are shown, filled in list
                    // order; the other rows are hidden.
                    when (result.list.size) {
                        1 -> {
                            binding.rlRecommedOne.isVisible = true
                            binding.tvOne.text = result.list.firstOrNull()
                            binding.rlRecommedTwo.isVisible = false
                            binding.rlRecommedThree.isVisible = false
                        }

                        2 -> {
                            binding.rlRecommedOne.isVisible = true
                            binding.tvOne.text = result.list.firstOrNull()
                            binding.rlRecommedTwo.isVisible = true
                            binding.tvTwo.text = result.list.lastOrNull()
                            binding.rlRecommedThree.isVisible = false
                        }

                        3 -> {
                            binding.rlRecommedOne.isVisible = true
                            binding.tvOne.text = result.list[0]
                            binding.rlRecommedTwo.isVisible = true
                            binding.tvTwo.text = result.list[1]
                            binding.rlRecommedThree.isVisible = true
                            binding.tvThree.text = result.list[2]
                        }
                    }
                }
        }
        flowLaunch {
            // A null result here is ignored, whereas the keyword and similarity flows below pass
            // null on to handleSearchResult, which shows the empty view.
            viewModel.searchState.aiSearchResult.flowWithLifecycle(lifecycle)
                .collect { response ->
                    if (response != null) {
                        handleSearchResult(this@AiSearchFragment, response)
                    }
                }
        }
        flowLaunch {
            viewModel.searchState.keywordSearchResult.flowWithLifecycle(lifecycle)
                .collect { value ->
                    handleSearchResult(this@AiSearchFragment, value)
                }
        }
        flowLaunch {
            viewModel.searchState.similaritySearchResult.flowWithLifecycle(lifecycle)
                .collect { value ->
                    handleSearchResult(this@AiSearchFragment, value)
                }
        }
        // The empty view's detail text is set before showEmpty attaches that view, so the message
        // is already in place when it appears.
        flowLaunch {
            // A similar-photos search that found none ends in the empty view, which says why.
            viewModel.searchState.searchError.flowWithLifecycle(lifecycle)
                .collect { state ->
                    emptyView?.findViewById<TextView>(R.id.tvTipDetail)?.setText(state.messageId)
                    showEmpty()
                }
        }
        flowLaunch {
            viewModel.searchState.detailLoaded.flowWithLifecycle(lifecycle)
                .collect {
                    // loadMoreTask is always queued and the poller resumed. When idle, every
                    // queued task is posted now. While scrolling, the task waits for a later
                    // detailLoaded that arrives when idle, unless a new scroll clears the queue
                    // first.
                    pendingTasks.offer(loadMoreTask)
                    imageLoader?.resume()
                    // 有遗漏的任务, 则立即处理
                    if (!isScrolling) {
                        while (pendingTasks.peek() != null) {
                            pendingTasks.poll()?.let { mainHandler.post(it) }
                        }
                    }
                }
        }
        flowLaunch {
            viewModel.searchState.promptResult.flowWithLifecycle(lifecycle)
                .collect { value ->
                    val list = value?.list
                    // A null or empty list keeps the previous hint words. The hint shows the
                    // prefix string plus word 0, and the next rotation moves on to index 1.
                    if (list != null && list.isNotEmpty()) {
                        hintWords.clear()
                        hintWords.addAll(list)
                        binding.etSearch.hint =
                            resources.getString(R.string.explore_aisearch) + hintWords.firstOrNull()
                    }
                }
        }
        flowLaunch {
            viewModel.defUI.showToast.flowWithLifecycle(lifecycle)
                .collect { value ->
                    showToast(value)
                }
        }
        flowLaunch {
            toastFlow.flowWithLifecycle(lifecycle)
                .collect { value ->
                    showToast(value)
                }
        }
        flowLaunch {
            // Collected directly rather than through flowWithLifecycle, so it is not paused when
            // the lifecycle drops below STARTED. value is an id string compared with
            // photoDetail?.id.toString(), so an item without details can never match.
            CacheMaps.downloadCompleted
                .collect { value ->
                    val items = adapter?.items
                    if (items != null && items.isNotEmpty()) {
                        val photoItem = items.firstOrNull {
                            it.photoDetail?.id.toString() == value
                        }
                        photoItem?.isDownLoading = false
                        val position = photoItem?.let { adapter?.indexOfItem(it) }
                        position?.let { adapter?.notifyItemChanged(it, NotifyType.Notify_Download) }
                    }
                }
        }
        // A null info goes to the else branch and shows the selection bar with a count of 0. Only
        // a non-null info with enable false leaves selection mode.
        flowLaunch {
            // 处理selected参数
            viewModel.selectState.selectInfo.flowWithLifecycle(lifecycle)
                .collect { info ->
                    if (info != null && !info.enable) {
                        resetBottomMargin()
                        exitSelectMode()
                    } else {
                        binding.llSearch.isVisible = false
                        binding.clSelect.isVisible = true
                        binding.tvTitle.text = StringResources.getQuantityString(
                            R.plurals.select_title,
                            info?.selectedItem?.size ?: 0,
                            info?.selectedItem?.size ?: 0
                        )
                    }
                }
        }
        flowLaunch {
            GlobalSyncBus.events
                .collect { value ->
                    when (value.actionType) {
                        SyncActionType.Collect -> {
                            // findIndexRange returns a first and a last adapter position covering
                            // the given unique ids.
                            val indexes = adapter?.items?.let {
                                PhotoIndexUtils.findIndexRange(it, value.uniqueIds)
                            }
                            if (indexes != null && indexes.isNotEmpty()) {
                                // indexes holds a first and a last position. The count is their
                                // difference plus one, or 1 when they are equal; for example,
                                // [4, 9] refreshes 6 items starting at 4.
                                adapter?.notifyItemRangeChanged(
                                    indexes[0],
                                    (if (indexes[0] != indexes[1]) indexes[1] - indexes[0] + 1 else 1),
                                    NotifyType.Notify_Collect
                                )
                            }
                        }

                        SyncActionType.ReloadImage -> {
                            // 先根据ID更新
                            val detail = value.actionValue as? PhotoDetail.PhotoInfo
                            // When actionValue carries a PhotoInfo with an id, the matching item's
                            // details are swapped for it and that one item is redrawn. Otherwise
                            // the range covering uniqueIds is redrawn, and only when both ends are
                            // non-negative.
                            val valueId = detail?.id
                            if (detail != null && valueId != null) {
                                adapter?.items?.find {
                                    it.photoDetail?.id == valueId
                                }?.photoDetail = detail
                                adapter?.notifyItemById(valueId, NotifyType.Notify_Image)
                            } else {
                                val indexes = adapter?.items?.let {
                                    PhotoIndexUtils.findIndexRange(it, value.uniqueIds)
                                }
                                if (indexes != null && indexes.isNotEmpty() && indexes[0] >= 0 && indexes[1] >= 0) {
                                    adapter?.notifyItemRangeChanged(
                                        indexes[0],
                                        (if (indexes[0] != indexes[1]) indexes[1] - indexes[0] + 1 else 1),
                                        NotifyType.Notify_Image
                                    )
                                }
                            }
                        }

                        SyncActionType.Delete,
                        SyncActionType.AddRecycleBin -> {
                            // The range is found before any item is removed, because removing
                            // items shifts the positions that follow.
                            val indexes = adapter?.items?.let {
                                PhotoIndexUtils.findIndexRange(it, value.uniqueIds)
                            }

                            value.uniqueIds.forEach { uniqueId ->
                                val matchItem = adapter?.items?.firstOrNull { item ->
                                    item.photoDetail?.id.toString() == uniqueId
                                }
                                matchItem?.let {
                                    adapter?.removeItem(it)
                                }
                            }

                            if (indexes != null && indexes.isNotEmpty()) {
                                // The removal starts at the first found position and counts every
                                // unique id sent; for example, 3 ids whose first match is at
                                // position 5 report positions 5 to 7 as removed.
                                adapter?.notifyItemRangeRemoved(
                                    indexes[0],
                                    value.uniqueIds.size
                                )
                                // When the last item is gone, the fragment shows its empty view
                                // and posts RefreshExplore so the explore screen reloads too.
                                if (adapter?.items?.size == 0) {
                                    photoItems.clear()
                                    showEmpty()
                                    GlobalSyncBus.post(GlobalDataSync(SyncActionType.RefreshExplore))
                                }
                            }
                        }

                        SyncActionType.RefreshThumbnail -> {
                            // The event comes in one of two shapes. Either actionValue parses to a
                            // status list (id to final status), or uniqueIds lists photos whose
                            // thumbnails are being rebuilt.
                            val statusList = ThumbnailStatusUtils.parseStatusList(value.actionValue)
                            if (statusList != null) {
                                val statusMap = ThumbnailStatusUtils.toStatusMap(statusList)
                                if (statusMap.isEmpty()) return@collect
                                val statusIds = ThumbnailStatusUtils.collectIds(statusMap)
                                // These ids are marked terminal in the shared cache before the
                                // loop, so the old status is resolved after the mark, from the
                                // cache and the item's own value.
                                ThumbnailStatusCache.markTerminal(statusIds, "ai search status event terminal")

                                for (item in adapter?.items ?: emptyList()) {
                                    val detail = item.photoDetail ?: continue
                                    val id = detail.id
                                    val targetStatus = statusMap[id] ?: continue

                                    // The old status is read before thumbnailStatus is
                                    // overwritten; shouldNotify compares it with the new one, and
                                    // only changed items are redrawn.
                                    val oldTargetStatus = ThumbnailStatusCache.resolveStatus(id, detail.thumbnailStatus)
                                    detail.thumbnailStatus = targetStatus
                                    if (ThumbnailStatusUtils.shouldNotify(targetStatus, oldTargetStatus)) {
                                        adapter?.notifyItemById(id, NotifyType.Notify_Image)
                                    }
                                }
                                return@collect
                            }

                            // Second shape: the ids are marked refreshing, each matching item gets
                            // thumbnailStatus 2 and is redrawn, and the poller is told to refresh
                            // exactly these ids.
                            val statusUniqueIdList = ThumbnailStatusUtils.parseUniqueIds(value.uniqueIds)
                            if (statusUniqueIdList.isEmpty()) return@collect
                            ThumbnailStatusCache.markRefreshing(statusUniqueIdList, "ai search refresh event")

                            for (item in adapter?.items ?: emptyList()) {
                                val detail = item.photoDetail ?: continue
                                val id = detail.id
                                if (id in statusUniqueIdList) {
                                    detail.thumbnailStatus = 2
                                    adapter?.notifyItemById(id, NotifyType.Notify_Image)
                                }
                            }
                            imageLoader?.refresh(statusUniqueIdList)
                        }

                        else -> {
                        }
                    }
                }
        }
    }

    fun doSearch(keyword: String) {
        // The AI icon comes back and the clear button goes away before the query runs.
        binding.ivAi.visibility = View.VISIBLE
        binding.tvClear.visibility = View.GONE
        val target: View = binding.etSearch
        val window: Window? = requireActivity().window
        // Focus is cleared before the keyboard is hidden. The focus listener then hides the clear
        // button and shows the AI icon only when the field is empty.
        if (window != null) {
            target.clearFocus()
            WindowInsetsControllerCompat(window, target).hide(WindowInsetsCompat.Type.ime())
        }
        // The suggestions typed over the results give way to them again.
        binding.llRecommed.isVisible = false
        // The loading state is shown before searchByKeyword; its result arrives through
        // keywordSearchResult and handleSearchResult.
        binding.multiplyView.visibility = View.VISIBLE
        showLoading(getString(R.string.searching_photos))
        viewModel.searchByKeyword(keyword)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val multiplyView: MultipleStatusView = binding.multiplyView
        bindMultipleStatusView(multiplyView)
        // The cast throws ClassCastException unless the host is SearchCollectionActivity, whose
        // tabAdapter serves as the delete host bound to this view model.
        val parent = this.requireActivity() as SearchCollectionActivity
        deleteWithLocalExecutionHost = parent.tabAdapter
        emptyView = View.inflate(requireContext(), R.layout.layout_no_airesult, null)
        binding.layoutBottomOperation.bindViewModel(viewModel)
        deleteWithLocalExecutionHost.bind(viewModel)

        binding.tvBack.setOnClickListener {
            view?.findNavController()?.popBackStack()
        }
        binding.tvCancel.setOnClickListener {
            view?.findNavController()?.popBackStack()
        }
        binding.tvClear.setOnClickListener {
            binding.etSearch.text = null
        }
        binding.ivAi.setOnClickListener {
            binding.etSearch.requestFocus()
        }

        // 渐变色
        val colors = intArrayOf(
            Color.parseColor("#A6B5FF"),
            Color.parseColor("#AE9FFF"),
            Color.parseColor("#52BEF0"),
            Color.parseColor("#327EED"),
            Color.parseColor("#52BEF0"),
            Color.parseColor("#AE9FFF"),
            Color.parseColor("#A6B5FF")
        )
        // Seven colors pair one-to-one with seven positions, so both arrays must keep the same
        // length. The same gradient is applied to the search label and the AI icon.
        val positions = floatArrayOf(
            0.0f,
            0.15f,
            0.3f,
            0.45f,
            0.6f,
            0.85f,
            1.0f
        )
        GradientHelper.applyGradient(
            binding.tvSearch,
            colors,
            positions
        )
        GradientHelper.applyGradient(
            binding.ivAi,
            colors,
            positions
        )

        // 输入框焦点变化
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // On focus the AI icon hides and the clear button shows when there is text. On
                // blur the clear button always hides, and the icon returns only if the field is
                // empty.
                binding.ivAi.visibility = View.GONE
                if (binding.etSearch.text!!.isNotEmpty()) {
                    binding.tvClear.visibility = View.VISIBLE
                }
            } else {
                if (TextUtils.isEmpty(binding.etSearch.text)) {
                    binding.ivAi.visibility = View.VISIBLE
                }
                binding.tvClear.visibility = View.GONE
            }
        }
        binding.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // The keyboard's search action runs doSearch with the raw text and consumes the event; any
        // other action is left to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(binding.etSearch.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // 等page加载完成
        binding.gvView.post {
            // Posted so it runs after the first layout pass, by which point the adapter below has
            // been attached. With no items yet it only logs and returns.
            fetchVisibleDetails()
        }

        // The adapter gets the similarity id as a Long, or null in keyword mode.
        adapter = AiSearchAdapter(searchParam?.similarityId?.toLong())
        adapter?.setOnSelectChangedListener(SelectChangedHandler(this))
        adapter?.onItemClickListener = ItemClickHandler(this)
        adapter?.onItemChildClickListener = ItemChildClickHandler(this)
        val context = requireContext()

        //首先判断设备是否为xpad设备
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The display width in pixels is compared with 600 times the density, that is 600 dp; at
        // density 2.0 a width above 1200 px counts as a pad and gets 6 columns instead of 3.
        val isPad = DisplayUtils.getDisplayWidth(windowManager, metrics) > 600 * metrics.density

        val columnCount = if (isPad) 6 else 3
        val rvResult = binding.rvResult
        rvResult.overScrollMode = View.OVER_SCROLL_NEVER
        rvResult.setHasFixedSize(true)
        // A large view cache and a large pool for normal items keep recently scrolled cells from
        // being rebound or inflated again.
        rvResult.setItemViewCacheSize(300)
        rvResult.recycledViewPool.setMaxRecycledViews(ItemType.Nomal.ordinal, 1000)
        // RecyclerView allows stable ids to be set only before the adapter has observers, which is
        // why this comes before rvResult.adapter is assigned.
        if (!adapter!!.hasObservers()) {
            adapter!!.setHasStableIds(true)
        }
        rvResult.adapter = adapter
        rvResult.layoutManager = WrapContentGridLayoutManager(rvResult.context, columnCount)
        // 关闭布局子view改变的动画
        rvResult.itemAnimator = null

        rvResult.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(requireContext(), 4f),
                DensityUtils.dp2px(requireContext(), 4f)
            )
        )
        rvResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // When scrolling settles, the idle task is scheduled 500 ms later and the poller
                // is unpaused. Any other state cancels the idle and load-more tasks, empties the
                // queue and pauses the poller.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false

                    // 停止滑动后延时处理
                    mainHandler.postDelayed(scrollIdleTask, 500)
                    imageLoader?.let {
                        it.isScrollPaused = false
                        it.resume()
                    }
                } else {
                    isScrolling = true

                    mainHandler.removeCallbacks(scrollIdleTask)
                    pendingTasks.clear()
                    mainHandler.removeCallbacks(loadMoreTask)
                    // 滑动中暂停状态查询
                    imageLoader?.let {
                        it.isScrollPaused = true
                        it.pause()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                layoutManager.findLastVisibleItemPosition()
            }
        })
        //支持拖动手势
        selectionHelper = DragSelectTouchListener(null)
        // selectRange sets each position in start..end to the same state and keeps selectedItems
        // in step without duplicates. For example, 2..5 selected adds items 2 to 5, redraws four
        // cells and then fires one callback with the whole list.
        selectionHelper!!.onDragSelectListener = object : DragSelectListener {
            override fun selectRange(start: Int, end: Int, isSelected: Boolean) {
                adapter?.let { adapter ->
                    val list = adapter.items
                    val selectList = adapter.selectedItems
                    // A range that runs past either end of the list changes nothing and fires no
                    // callback.
                    if (start < 0 || end >= list.size) {
                        return
                    }
                    for (i in start..end) {
                        list[i].isSelected = isSelected
                        if (list[i].isSelected) {
                            if (!selectList.contains(list[i])) {
                                selectList.add(list[i])
                            }
                        } else {
                            if (selectList.contains(list[i])) {
                                selectList.remove(list[i])
                            }
                        }
                        adapter.notifyItemChanged(i, NotifyType.Notify_Check)
                    }
                    adapter.onSelectChangedListener?.onSelectChanged(selectList)
                }
            }
        }
        rvResult.addOnItemTouchListener(selectionHelper!!)

        // Any poller left from an earlier view is released before a new one is built for this
        // view.
        imageLoader?.release()

        // The prompter, target provider and reloader are each given this fragment, so the poller
        // works against the current adapter and grid.
        imageLoader = ThumbnailStatusPoller(
            ThumbnailStatusPrompter(this),
            ThumbnailTargetProvider(this),
            ThumbnailReloader(this)
        )

        // similarityId 直接相似图搜索
        if (searchParam?.similarityId == null) {
            // Keyword mode. With no keyword the field takes focus after layout, and the keyboard
            // is shown only if focus was actually taken. Otherwise the keyword is filled in and
            // searched.
            binding.etSearch.visibility = View.VISIBLE
            binding.llSimilarity.visibility = View.GONE
            keyword = searchParam?.keyword.orEmpty()
            if (keyword.isEmpty()) {
                binding.etSearch.post {
                    binding.etSearch.requestFocus()
                    if (binding.etSearch.isFocused) {
                        activity?.window?.let {
                            WindowInsetsControllerCompat(it, binding.etSearch).show(WindowInsetsCompat.Type.ime())
                        }
                    }
                }
            } else {
                // Focus is cleared before setText, so the text watcher returns early and no prompt
                // request is started for this prefilled keyword.
                binding.etSearch.clearFocus()
                binding.llRecommed.isVisible = false
                binding.multiplyView.visibility = View.VISIBLE
                binding.etSearch.setText(keyword)
                doSearch(keyword)
            }
        } else {
            // Similarity mode hides the input field, shows the source photo with rounded corners
            // and searches by its id.
            binding.etSearch.visibility = View.GONE
            binding.llSimilarity.visibility = View.VISIBLE
            binding.llRecommed.isVisible = false
            binding.multiplyView.visibility = View.VISIBLE
            binding.rvPic.loadImageCorner(searchParam?.similarityUrl?.let { ImageUrlUtils.normalizeUrl(it) })
            showLoading(getString(R.string.searching_photos))
            viewModel.searchBySimilarity(searchParam?.similarityId ?: 0)
        }
        binding.etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                // Only typing in the focused field counts, so programmatic setText calls made
                // while the field is unfocused do nothing here.
                if (!binding.etSearch.isFocused) {
                    return
                }
                // 输入内容最多保留20个字符
                val inputContent: String
                // Trimmed text longer than 20 characters is cut to its first 20; for example, 25
                // typed characters keep characters 1 to 20. setText runs this watcher again on the
                // shorter text before the outer call goes on, and the cursor is moved to the end.
                if (binding.etSearch.text?.trim().toString().length > 20) {
                    inputContent = binding.etSearch.text?.trim().toString().substring(0, 20)
                    binding.etSearch.setText(Editable.Factory().newEditable(inputContent))
                    binding.etSearch.setSelection(binding.etSearch.text.length)
                    showToast(getString(R.string.search_keyword_limit_tip))
                } else {
                    inputContent = binding.etSearch.text?.trim().toString()
                }
                // Empty text hides every suggestion row and brings back the AI icon.
                if (TextUtils.isEmpty(inputContent)) {
                    binding.tvClear.visibility = View.GONE
                    binding.ivAi.visibility = View.VISIBLE
                    binding.rlRecommedOne.isVisible = false
                    binding.rlRecommedTwo.isVisible = false
                    binding.rlRecommedThree.isVisible = false
                } else {
                    if (binding.ivAi.visibility != View.GONE) {
                        binding.ivAi.visibility = View.GONE
                    }
                    if (binding.tvClear.visibility != View.VISIBLE) {
                        binding.tvClear.visibility = View.VISIBLE
                    }
                    if (binding.llRecommed.visibility != View.VISIBLE) {
                        binding.llRecommed.visibility = View.VISIBLE
                    }
                    if (binding.multiplyView.visibility != View.GONE) {
                        binding.multiplyView.visibility = View.GONE
                    }
                    mainHandler.removeCallbacks(scrollIdleTask)
                    mainHandler.removeCallbacks(loadMoreTask)
                    // Any change cancels pending scroll and load-more work and posts a prompt
                    // request for the current text 300 ms later. Earlier requests are not removed,
                    // so each change posts its own.
                    mainHandler.postDelayed(PromptRequestTask(inputContent, this@AiSearchFragment), 300)
                }
            }
        })
        binding.tvClearSimilarity.setOnClickListener {
            view?.findNavController()?.popBackStack()
        }
        viewModel.photoActionDelegate.bindAction(this)
    }

    override fun onNetwork() {
        super.onNetwork()
        // On a network callback, both the magic prompts and the hint prompt list are requested
        // again.
        viewModel.loadMagicPrompts()
        viewModel.initPromptList()
    }

    override fun onResume() {
        super.onResume()

        // rotateHint schedules hintRotateTask 10 s ahead, and onStop removes it. The poller is
        // unstopped and unpaused here, matching what onStop sets.
        rotateHint()

        imageLoader?.let {
            it.isStopped = false
            it.isScrollPaused = false
            it.resume()
        }

        // The bottom margin is reset only when selection mode is off, so a selection bar that is
        // still open keeps its margin.
        if (!hintRotateTaskRunning) {
            resetBottomMargin()
        }
    }

    override fun onStop() {
        super.onStop()
        // The delayed tasks are removed and the poller is paused and marked stopped, so no queries
        // run while the fragment is not visible.
        mainHandler.let {
            it.removeCallbacks(hintRotateTask)
            it.removeCallbacks(scrollIdleTask)
            it.removeCallbacks(loadMoreTask)
        }
        imageLoader?.let {
            it.isStopped = true
            it.pause()
        }
    }

    override fun onDestroyView() {
        // A null token removes every callback and message on mainHandler. This runs before super
        // so no task can touch the binding after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        pendingTasks.clear()
        imageLoader?.release()
        imageLoader = null
        super.onDestroyView()
    }

    // 轮换搜索框提示词
    fun rotateHint() {
        // With no hint words yet, nothing changes but the next rotation is still scheduled, so
        // hints appear once prompts arrive.
        if (hintWords.isEmpty()) {
            mainHandler.postDelayed(hintRotateTask, 10000)
            return
        }

        // The index moves forward before use and wraps at the end; with three words it shows 1, 2,
        // 0, 1 and so on.
        hintIndex++
        if (hintIndex >= hintWords.size) {
            hintIndex = 0
        }

        binding.etSearch.hint =
            resources.getString(R.string.explore_aisearch) + hintWords[hintIndex]
        mainHandler.postDelayed(hintRotateTask, 10000)
    }

    fun resetBottomMargin() {
        binding.multiplyView.updateLayoutParams<FrameLayout.LayoutParams> {
            this.bottomMargin = 0
        }
    }

    fun exitSelectMode() {
        binding.multiplyView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin = 0
        }
        hintRotateTaskRunning = false
        adapter?.clearSelection()
        binding.llSearch.isVisible = true
        binding.clSelect.isVisible = false
    }

    override fun showEmpty() {
        // The previous empty view is detached first, because the same inflated emptyView is reused
        // and Android rejects adding a view that already has a parent.
        if (binding.multiplyView.mEmptyView != null) {
            binding.multiplyView.removeView(binding.multiplyView.mEmptyView)
            binding.multiplyView.mEmptyView = null
        }
        binding.multiplyView.showEmpty(
            emptyView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    fun fetchVisibleDetails() {
        val layoutManager: GridLayoutManager = binding.rvResult.layoutManager as GridLayoutManager
        // findFirstVisibleItemPosition returns -1 when nothing is laid out; the clamping below
        // turns that into 0.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val list = ArrayList<PhotoItem>()

        adapter?.items?.let { items ->
            var startPos = firstVisibleItemPosition - 20
            // The window starts 20 items before the first visible one, clamped into the list, and
            // spans up to 200 items. For example, first visible 50 in 1000 items gives 30 up to
            // 230; with no items it ends up at 0 to 0 and is empty.
            startPos = if (startPos >= items.size) items.size - 1 else startPos
            startPos = if (startPos < 0) 0 else startPos
            var endPos = startPos + 200
            endPos = if (endPos > items.size) items.size else endPos
            try {
                list.addAll(
                    items.subList(
                        startPos,
                        // 防止 startPos > endPos 的异常情况
                        if (startPos > endPos) startPos else endPos
                    )
                )
            } catch (e: Exception) {
                TrimLogger.debug(logTag, "subList error!!!")
            }
        }
        if (list.isEmpty()) {
            TrimLogger.debug(logTag, "subList error!!!")
            return
        }
        // The first item in the window that has no details or no thumbnail URL shows that details
        // are still missing.
        val matchItem = list.firstOrNull {
            it.photoDetail == null || it.photoDetail?.additional?.thumbnail?.sUrl == null
        }
        LogcatLogger.info(logTag, "fetchDataByParam: matchItem=$matchItem")
        // When every item in the window already has details, nothing is requested; only the
        // visible range is redrawn.
        if (matchItem == null) {
            TrimLogger.debug(logTag, "current matchParam had been requested")
            val firstPosition: Int =
                (binding.rvResult.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            val lastPosition: Int =
                (binding.rvResult.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            if (firstPosition >= 0 && firstPosition <= lastPosition) adapter?.notifyItemRangeChanged(
                firstPosition,
                lastPosition - firstPosition + 1
            )
            return
        }
        // Only normal items' magic ids are requested, while the whole window list is passed along
        // with them.
        viewModel.fetchPhotoDetails(
            list
                .filter {
                    it.itemType == ItemType.Nomal
                }
                .map {
                    it.magicId.toInt()
                },
            list
        )
    }

    fun updateSelection(list: List<PhotoItem>) {
        flowLaunch {
            // Runs inside flowLaunch. An empty list drops the bottom margin and brings back the
            // search bar. A non-empty one shows the selection bar titled with the plural count.
            if (list.isEmpty()) {
                val layoutParams = binding.multiplyView.layoutParams as FrameLayout.LayoutParams
                layoutParams.bottomMargin = 0
                binding.multiplyView.layoutParams = layoutParams
                binding.llSearch.visibility = View.VISIBLE
                binding.clSelect.visibility = View.GONE
            } else {
                binding.llSearch.isVisible = false
                binding.clSelect.isVisible = true
                binding.tvTitle.text = StringResources.getQuantityString(
                    R.plurals.select_title,
                    list.size,
                    list.size
                )
            }
        }
    }

    companion object {
        fun handleSearchResult(
            outerClass: AiSearchFragment,
            value: MagicSearchResult?
        ) {
            // 新增或者更新操作，都需要清空原有数据
            val list = outerClass.photoItems
            val idList = outerClass.idList
            // A null result shows the empty view. A result with a null or empty id list changes
            // nothing, so the previous content stays.
            if (value == null) {
                outerClass.showEmpty()
                return
            }
            val ids = value.idList
            // The result replaces idList and photoItems as a whole. Each id becomes a normal
            // PhotoItem that has its list index and the id as magicId but no details yet.
            if (ids != null && ids.isNotEmpty()) {
                outerClass.showContent()
                idList.clear()
                idList.addAll(ids)
                list.clear()
                val newData = ArrayList<PhotoItem>()
                list.addAll(
                    ids.mapIndexed { index, id ->
                        PhotoItem(
                            itemType = ItemType.Nomal,
                            index = index,
                            magicId = id.toLong()
                        )
                    }.toList()
                )
                // The adapter gets a separate list, so its own changes do not alter photoItems.
                newData.addAll(list)
                Log.e("==newData==", "length=${newData.size}")
                outerClass.adapter?.setNewData(newData)
                outerClass.binding.rvResult.scrollToPosition(0)
                // Called right after a jump to the top, before the new layout has run, so the
                // window usually starts at 0 and covers the first 200 items.
                outerClass.fetchVisibleDetails()
            }
        }
    }
}
