/*
 * A FrameLayout that shows a photo grid grouped by day, month or year. It adds a sticky date
 * header that can also check a whole group, a fast scroller, and tap and drag selection.
 * bindAdapter comes first: it installs the adapter, the grid layout manager and the click wiring
 * for single or multi choice. loadData then hands the grouped photos to the adapter and resets the
 * header and the thumbnail poller. When a load ends, finishLoad drains the queued main-thread
 * tasks and restarts thumbnail polling; window visibility pauses and resumes that polling. Photo
 * details are fetched through requestPhotoDetailsInterface, both for rows around the visible range
 * and for a whole group before it is selected.
 */
package com.welririx.trimphotolib.views.gallery.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutViewGalleryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.GalleryMode
import unnamed.BaseListAdapter
import unnamed.CenterScrollRunnable
import unnamed.ChoiceMode
import unnamed.DataLoadedCallback
import unnamed.DateFormats
import unnamed.DateTimeUtils
import unnamed.GalleryLayoutListener
import unnamed.DragSelectTouchListener
import unnamed.FastScrollDragListener
import unnamed.GalleryClickListener
import unnamed.GalleryItemClickListener
import unnamed.GalleryClickHandler
import unnamed.GalleryScrollListener
import unnamed.GalleryStartupTask
import unnamed.GalleryTaskRunnable
import unnamed.ItemType
import unnamed.LoadingDialog
import unnamed.MultiChoiceCancelCallback
import unnamed.NotifyType
import unnamed.PendingTaskRunnable
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.RestoreAnimatorListener
import unnamed.ScrollRefreshRunnable
import unnamed.SetAllPhotosCoroutine
import unnamed.StickyCheckClickListener
import unnamed.StringResources
import unnamed.ThumbnailIdsProvider
import unnamed.ThumbnailRefreshCallback
import unnamed.ThumbnailRefreshState
import unnamed.ThumbnailStatusCallback
import unnamed.ThumbnailStatusPoller
import unnamed.TipsUtils
import unnamed.TrimLogger
import unnamed.addClickEffect
import java.util.Calendar
import java.util.LinkedList

class GalleryLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val logTag = "===GalleryLayout==="

    /**
     * Inflating with attachToRoot true makes the layout this view's child; bind then finds its
     * views under that root.
     */
    private val mBinding: LayoutViewGalleryBinding =
        LayoutViewGalleryBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_view_gallery, this, true)
        )

    fun getBinding(): LayoutViewGalleryBinding = mBinding

    /** The list that shows the photos. */
    val recyclerView: androidx.recyclerview.widget.RecyclerView get() = mBinding.rvMonth

    /**
     * Grouping in use. It stays null until loadData sets it, and getDateGroupKey and the sticky
     * header text need it set.
     */
    var dateType: PhotoGroupMode? = null
    /**
     * Holds the loading coroutine that handleMultiChoice starts for a group whose details are
     * still missing.
     */
    var dateLoadJob: Job? = null
    /**
     * Receives, as text, the values that getSectionPhotoDetails and handleMultiChoice build (an
     * offset from dayIndex or "0", the item count, and the start and end times), and then the
     * items themselves.
     */
    var requestPhotoDetailsInterface: ((String, String, String, String, List<PhotoItem>) -> Unit)? =
        null

    var galleryAdapter: PhotoGalleryAdapter? = null

    /**
     * First photo of the group the sticky header shows; updateStickyHeader compares against it to
     * skip rebuilding the text while the group is unchanged.
     */
    var currentStickyItem: PhotoItem? = null
    @JvmField
    var onGalleryEventListener: OnGalleryEventListener? = null
    var layoutManager: GridLayoutManager? = null

    /**
     * Here, only setSelectMode changes it; it gates the sticky check, the header checks and
     * onItemClicked's selection.
     */
    var isInSelectMode = false

    var multiSelectHelper: DragSelectTouchListener? = null

    /**
     * Sort direction of the list; getSectionPhotoDetails uses it to tell which end of its window
     * holds the earliest date.
     */
    var isAscending = false
    var isAnimationFinished = false
    /**
     * While true, flushPendingTasks leaves queued tasks in pendingTasks instead of posting them.
     */
    @JvmField
    var isLocked = false

    var loadingDialog: LoadingDialog? = null

    /**
     * A copy of the day map given to loadData, cleared and refilled on each load.
     */
    val dayPictures = LinkedHashMap<String, List<PhotoItem>>()

    /**
     * Background scope for the startup task and for group loading; onDetachedFromWindow cancels
     * it.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * loadData stops this poller and clears its pending ids; flushPendingTasks and window
     * visibility start it again.
     */
    @JvmField
    val photoLoader = ThumbnailStatusPoller(
        ThumbnailIdsProvider(this),
        ThumbnailStatusCallback(this),
        ThumbnailRefreshCallback(this)
    )

    // 记录每张图片上次的缩略图版本
    val thumbnailVersions = LinkedHashMap<Long, Long>()

    /**
     * One shared placeholder row: setSelectMode adds and removes this same instance at the list's
     * end, and SpanSizeLookupImpl gives it the full row width.
     */
    val placeholderItem = PhotoItem(ItemType.PlaceHolder)

    /**
     * Inflated with no parent here; finishLoad hides it when a load ends.
     */
    val loadingView: View = View.inflate(context, R.layout.layout_data_loading, null)

    /**
     * Kotlin runs this block before the properties declared after it (mainHandler, pendingTasks
     * and the two runnables) are set, so code here reaches only what is declared above.
     */
    init {
        mBinding.rvMonth.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.rvMonth.setHasFixedSize(true)
        // Up to 300 off-screen rows stay bound and up to 1000 photo views wait in the pool, so
        // fast scrolling through a large grid rebinds and inflates less.
        mBinding.rvMonth.setItemViewCacheSize(300)
        mBinding.rvMonth.recycledViewPool.setMaxRecycledViews(ItemType.Nomal.ordinal, 1000)
        mBinding.rvMonth.addOnScrollListener(GalleryScrollListener(this))
        mBinding.fastScroller.setOnDragScrollListener(FastScrollDragListener(this))
        mBinding.fastScroller.scrollHelper.listeners.add(FastScrollStateListener(this))
        mBinding.stickyContainer.isClickable = true
        mBinding.stickyContainer.addClickEffect(context)
        mBinding.stickyCheck.setOnClickListener(StickyCheckClickListener(this))
        mBinding.stickyDate.setOnClickListener(GalleryClickListener(this))
        // With change animations off, partial rebinds such as the collect and image payloads don't
        // cross-fade; bindAdapter later removes the animator altogether.
        val itemAnimator = mBinding.rvMonth.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        // The startup task runs on Dispatchers.Default, off the main thread.
        coroutineScope.launch(block = GalleryStartupTask(this))
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Work waiting for the next flushPendingTasks, posted in first-in, first-out order.
     */
    @JvmField
    val pendingTasks = LinkedList<Runnable>()
    @JvmField
    val updateStickyRunnable: Runnable = GalleryTaskRunnable(this, 0)
    @JvmField
    val pendingTasksRunnable: Runnable = PendingTaskRunnable(this)

    /**
     * The scale reported through onScaleChanged when restoreScale runs outside select mode.
     */
    var currentScale = 1.0f

    fun handleGalleryEvent(event: GlobalDataSync) {
        // Posting to the list's queue makes onSyncDataChanged run on the main thread.
        mBinding.rvMonth.post { onSyncDataChanged(event) }
    }

    /**
     * Shows the date of the group that owns the first visible row; Year grouping never uses the
     * sticky header.
     */
    fun updateStickyHeader() {
        if (dateType == PhotoGroupMode.Year) {
            mBinding.stickyContainer.visibility = GONE
            return
        }

        // This is -1 when nothing is laid out or no layout manager is bound; then only the
        // visibility step runs.
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
        // A group header that reaches below the sticky header (one with a month heading above its date) shows its own
        // date: the sticky header steps back until the header's date row has scrolled under it.
        val headerView = layoutManager?.findViewByPosition(firstVisiblePosition)
            ?.takeIf { galleryAdapter?.items?.getOrNull(firstVisiblePosition)?.itemType == ItemType.Header }
        // A first row that isn't a header, or has no view, counts as bottom 0, so the sticky
        // header shows.
        mBinding.stickyContainer.visibility = if ((headerView?.bottom ?: 0) > mBinding.stickyContainer.layoutParams.height) GONE else VISIBLE

        if (firstVisiblePosition >= 0) {
            val newHeaderItem = galleryAdapter?.let { adapter ->
                val dataMap = adapter.groupedPhotos
                val allData = adapter.items
                // If the visible position is past the end of the items, no header item is found and
                // the header is cleared.
                if (allData.size <= firstVisiblePosition) {
                    return@let null
                }
                // The group key depends on the grouping; Year and null give an empty key, which
                // clears the header item.
                val targetKey = when (adapter.dateType) {
                    PhotoGroupMode.Day -> allData[firstVisiblePosition].dateGroupByDay
                    PhotoGroupMode.Month -> allData[firstVisiblePosition].dateGroupByMonth
                    PhotoGroupMode.Year -> ""
                    null -> ""
                }
                if (targetKey.isEmpty() || !dataMap.containsKey(targetKey)) {
                    return@let null
                }
                // The group's first entry stands for its header, so its date and isSelected drive
                // the sticky text and check.
                dataMap[targetKey]?.firstOrNull()
            }

            val previousItem = currentStickyItem
            // The text is rebuilt only on a changed year, month or day, or a null on either side,
            // so repeated calls during a scroll don't reset the text and check.
            if (previousItem == null || newHeaderItem == null ||
                previousItem.year != newHeaderItem.year ||
                previousItem.month != newHeaderItem.month ||
                previousItem.day != newHeaderItem.day
            ) {
                this.currentStickyItem = newHeaderItem

                mBinding.stickyDate.text = when (galleryAdapter?.galleryMode) {
                    GalleryMode.BABY -> {
                        currentStickyItem?.getDateGroupFormatForBaby(dateType!!)
                    }

                    GalleryMode.RECENT -> {
                        currentStickyItem?.getDateGroupFormatForRecent(dateType!!)
                    }

                    else -> {
                        currentStickyItem?.getDateGroupFormatForNormal(dateType!!)
                    }
                } ?: ""


                // In Baby mode with Day grouping, a second line adds the month-day date and
                // weekday, unless the main text already names the week.
                if (galleryAdapter?.galleryMode == GalleryMode.BABY && dateType == PhotoGroupMode.Day && !mBinding.stickyDate.text.contains(
                        StringResources.getString(R.string.week)
                    ) && currentStickyItem != null
                ) {
                    mBinding.stickyDetailDate.visibility = VISIBLE
                    mBinding.stickyDetailDate.text =
                        currentStickyItem!!.run {
                            val date = DateFormats.formatMonthDay(year, month, day)
                            "$date ${DateTimeUtils.dayOfWeek(date)}"
                        }
                } else {
                    mBinding.stickyDetailDate.visibility = GONE
                }
                // A missing item, or one that isn't selected, leaves the check off.
                setStickyChecked(currentStickyItem?.isSelected ?: false)
            }
            currentStickyItem?.bigTitle
        }
    }

    /** The page's app bar has scrolled away: the list's own date header shows again. */
    fun onAppBarCollapsed() = updateStickyHeader()

    /** The page's app bar is out in full (it heads the list): the list's own date header steps back. */
    fun onAppBarExpanded() {
        mBinding.stickyContainer.visibility = GONE
    }

    /**
     * Animates the content back to full size and opacity over 500 ms; the scale is reported first,
     * and only outside select mode.
     */
    fun restoreScale() {
        isAnimationFinished = true
        if (!isInSelectMode) {
            onGalleryEventListener?.onScaleChanged(currentScale)
        }
        mBinding.rootView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(500L)
            .setListener(RestoreAnimatorListener(this)).start()
    }

    /**
     * Puts the row at position near the middle, below a 48 dp top band. With no layout manager it
     * returns without calling onComplete, and with a list of no height it jumps plainly and calls
     * onComplete at once.
     */
    fun scrollToPositionInCenter(position: Int, onComplete: () -> Unit) {
        val topOffset = (48.0f * resources.displayMetrics.density).toInt()
        try {
            val rvMonth = mBinding.rvMonth
            val manager = layoutManager ?: return
            rvMonth.post {
                if (rvMonth.height <= 0) {
                    rvMonth.scrollToPosition(position)
                    onComplete()
                    return@post
                }
                val spanCount = (layoutManager?.spanCount ?: 1).coerceAtLeast(1)
                val contentWidth =
                    (rvMonth.width - rvMonth.paddingLeft - rvMonth.paddingRight).coerceAtLeast(1)
                // Items are taken as square cells: the content width split by the span count.
                val itemSize = (contentWidth / spanCount).coerceAtLeast(1)
                // 让目标项大致位于可见区域中间
                val scrollOffset = ((rvMonth.height - itemSize) / 2 - topOffset).coerceAtLeast(0)
                manager.scrollToPositionWithOffset(position, scrollOffset)
                // Queued after the jump, CenterScrollRunnable gets the same item size, top band
                // and onComplete.
                rvMonth.post(
                    CenterScrollRunnable(manager, position, itemSize, this, rvMonth, topOffset, onComplete)
                )
            }
        } catch (e: Exception) {
            TrimLogger.getInstance().error(logTag, "scrollToPositionInCenter error")
        }
    }

    /**
     * Replaces the shown data: it resets the sticky header and thumbnail poller, stores the
     * grouping and day map, and has the adapter set the photos on its own scope; onLoaded reaches
     * the adapter through DataLoadedCallback.
     */
    fun loadData(
        dateType: PhotoGroupMode,
        data: List<PhotoItem>,
        dayPictures: Map<String, List<PhotoItem>>,
        isAscending: Boolean = false,
        onLoaded: ((List<PhotoItem>) -> Unit)? = null
    ) {
        val ctx = context
        // A finishing Activity gets no new data.
        if (ctx is Activity && ctx.isFinishing) {
            return
        }
        this.isAscending = isAscending
        mBinding.stickyCheck.visibility = GONE
        mBinding.stickyContainer.visibility = GONE
        currentStickyItem = null
        // Clearing and stopping the poller keeps ids from the previous data out of polling;
        // flushPendingTasks starts it again after the load.
        photoLoader.pendingIds.clear()
        photoLoader.isCompleted = false
        photoLoader.stop()
        this.dateType = dateType
        this.dayPictures.clear()
        this.dayPictures.putAll(dayPictures)
        val adapter = galleryAdapter
        adapter?.loadListener = DataLoadedCallback(this, onLoaded)
        if (adapter != null) {
            adapter.dateType = dateType
            // toList gives the coroutine its own list, so the caller's later changes to data don't
            // reach it.
            val allPhotos = data.toList()
            adapter.scope.launch(block = SetAllPhotosCoroutine(adapter, dateType, allPhotos))
        }
        // The fast scroller picks up the new grouping one second later.
        mBinding.rvMonth.postDelayed({
            mBinding.fastScroller.updateDateType(dateType)
        }, 1000L)
        // With single choice the adapter enters select mode at once; multi choice waits for
        // onItemClicked.
        if (!isMultiChoiceMode()) {
            galleryAdapter?.enterSelectMode()
        }
    }

    /** A load ended (the rows' details arrived): the loading row goes and the rows redraw with them. */
    fun finishLoad() {
        loadingView.visibility = View.GONE
        flushPendingTasks()
    }

    fun setOnGalleryEventListener(listener: OnGalleryEventListener) {
        this.onGalleryEventListener = listener
    }

    /** What the gallery tells its page: a photo opened (with the photos around it), loading and scrolling done, a pinch, selecting. */
    interface OnGalleryEventListener {
        fun onItemsAdded(position: Int, items: ArrayList<PhotoItem>) {}
        fun onLoadFinished() {}
        fun onScrollFinished() {}
        fun onScaleChanged(scale: Float)
        fun onSelectModeChanged(selectMode: Boolean)
        fun onPhotoClicked(photoItem: PhotoItem) {}
        fun onPhotoChecked(photoItem: PhotoItem?)
        fun onSelectionChanged(selectItems: ArrayList<PhotoItem>)
    }

    /**
     * isSelected holds the checked state that onStickyCheckClick reads back.
     */
    fun setStickyChecked(checked: Boolean) {
        mBinding.stickyCheck.isSelected = checked
        mBinding.stickyCheck.setImageResource(if (checked) R.drawable.icon_pic_check else R.drawable.icon_pic_uncheck)
    }

    /**
     * Works only in select mode, and toggles the current sticky group through handleMultiChoice.
     */
    fun onStickyCheckClick() {
        if (!isInSelectMode) {
            return
        }
        val checked = !mBinding.stickyCheck.isSelected
        currentStickyItem?.let { it1 -> handleMultiChoice(it1, checked, true) }
    }

    /**
     * Selects or clears the whole group of item. Clearing is immediate. Selecting is refused at
     * 1000 selected items and done at once when the group's details are loaded; otherwise it waits
     * behind a loading dialog while the missing details are requested.
     */
    fun handleMultiChoice(item: PhotoItem, checked: Boolean, fromStickyHeader: Boolean) {
        val adapter = galleryAdapter ?: return
        val s = getDateGroupKey(item)
        if (!checked) {
            item.isSelected = false
            if (fromStickyHeader) {
                setStickyChecked(false)
            }
            adapter.selectGroup(s, false)
            return
        }
        // The limit checks the count before this group's items are added.
        if (adapter.selectedItems.size >= 1000) {
            TipsUtils.showTips(this, StringResources.getString(R.string.select_exceed_max))
            return
        }
        if (adapter.isGroupDetailLoaded(s)) {
            if (fromStickyHeader) {
                setStickyChecked(true)
            }
            adapter.selectGroup(s, true)
            return
        }
        // 未全部加载时：异步加载同组所有图片
        val cancelCallback = MultiChoiceCancelCallback(this, fromStickyHeader, adapter, s)
        // context must be an Activity for the dialog; cancelling it hands the group key and
        // adapter to MultiChoiceCancelCallback.
        val dialog = LoadingDialog(context as Activity, StringResources.getString(R.string.loading))
        loadingDialog = dialog
        dialog.cancelAction = cancelCallback
        dialog.show()
        dateLoadJob = coroutineScope.launch {
            // Times use the colon-separated yyyy:MM:dd HH:mm:ss form, with month and day padded to
            // two digits.
            val month = item.month.toString().padStart(2, '0')
            var startTime = ""
            var endTime = ""
            // Year grouping leaves both times empty.
            when (dateType) {
                PhotoGroupMode.Day -> {
                    val day = item.day.toString().padStart(2, '0')
                    startTime = "${item.year}:$month:$day 00:00:00"
                    endTime = "${item.year}:$month:$day 23:59:59"
                }

                PhotoGroupMode.Month -> {
                    val calendar = Calendar.getInstance()
                    // Calendar months start at 0, hence month - 1; day 1 fixes the month whose
                    // length is read.
                    calendar.set(item.year, item.month - 1, 1)
                    // For a 30-day month maxDay is "30", so the range runs from day 01 00:00:00 to
                    // day 30 23:59:59.
                    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
                    startTime = "${item.year}:$month:01 00:00:00"
                    endTime = "${item.year}:$month:$maxDay 23:59:59"
                }

                else -> {}
            }
            val existing = adapter.groupedPhotos[s]
            // 跳过分组的第一项（头部），最多请求 1000 项
            val skippedItems = if (existing == null) {
                arrayListOf()
            } else {
                // The first entry is the header, so entries 1 until limit are sent: a header plus
                // 1500 photos sends 1000, a header plus 20 photos sends 20.
                val limit = minOf(existing.size, 1001)
                if (existing.size > 1) {
                    existing.subList(1, limit).toMutableList()
                } else {
                    arrayListOf()
                }
            }
            requestPhotoDetailsInterface?.invoke(
                "0",
                skippedItems.size.toString(),
                startTime,
                endTime,
                skippedItems
            )
            // Checks every 100 ms until the group is loaded or the dialog is gone or hidden;
            // either way, the group is then selected on the main thread.
            while (!adapter.isGroupDetailLoaded(s)) {
                val loading = loadingDialog
                if (loading == null || !loading.isShowing) {
                    break
                }
                delay(100)
            }
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                if (fromStickyHeader) {
                    setStickyChecked(true)
                }
                adapter.selectGroup(s, true)
            }
        }
    }

    fun onSyncDataChanged(mSyncDataSync: GlobalDataSync) {

        // Each listed id sets the collect flag on the adapter photo whose detail id matches it as
        // text.
        mSyncDataSync.uniqueIds.forEach { uniqueId ->
            galleryAdapter?.let { adapter ->
                val item = adapter.items.find { it.photoDetail?.id.toString() == uniqueId }
                item?.apply {
                    photoDetail?.isCollect = mSyncDataSync.actionValue as Int?
                }
            }

        }

        val firstPos = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPos = layoutManager?.findLastVisibleItemPosition() ?: 0
        // findFirstVisibleItemPosition gives -1 for an empty layout, so nothing is redrawn then;
        // visible rows 10 to 29 redraw 20 rows with the collect payload.
        if (firstPos >= 0 && firstPos <= lastPos) galleryAdapter?.apply {
            this.notifyItemRangeChanged(firstPos, lastPos - firstPos + 1, NotifyType.Notify_Collect)
        }
    }

    /**
     * Requests details for the photos within 100 rows either side of the visible range, trimmed to
     * start and end on photo rows, over the dates from the earliest to the latest of them.
     */
    fun getSectionPhotoDetails() {
        val adapter = galleryAdapter
        if (adapter == null || adapter.items.isEmpty()) return
        val lastIndex = adapter.items.size - 1
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        // 可见范围前后各扩展 100 项
        var first = (firstVisibleItemPosition - 100).coerceIn(0, lastIndex)
        // Example: visible rows 150 to 170 in a 1000-row list give 50 to 270; visible rows 20 to
        // 40 in a 100-row list give 0 to 99.
        var last = (lastVisibleItemPosition + 100).coerceIn(0, lastIndex)
        val currentData = adapter.items
        // Both ends move inward past headers and placeholders; if no photo row is left between
        // them, nothing is requested.
        while (first < currentData.size && currentData[first].itemType != ItemType.Nomal) {
            first++
        }
        var rst: NormalItemsResult? = null
        if (first < currentData.size) {
            while (last >= 0 && currentData[last].itemType != ItemType.Nomal) {
                last--
            }
            if (last >= 0 && last >= first) {
                rst = NormalItemsResult(currentData[first], currentData[last], first, last)
            }
        }
        if (rst == null) return

        // In ascending order the first row holds the earliest date; otherwise the last row does.
        val (beforeItem, afterItem) = if (isAscending) {
            Pair(getDateString(rst.firstItem), getDateString(rst.lastItem))
        } else {
            Pair(getDateString(rst.lastItem), getDateString(rst.firstItem))
        }

        val middleItems = currentData
            .subList(rst.firstPos, rst.lastPos + 1)
            .filterNot { item -> item.itemType == ItemType.Header }
            .toMutableList()
        // The first photo's dayIndex, less one and floored at 0, is sent as the first value.
        val dayIndex = rst.firstItem.dayIndex
        val startTime = DateTimeUtils.parseChineseDate(beforeItem)
        // 结束时间取当天 23:59:59
        val endTime = DateTimeUtils.parseChineseDate(afterItem) + 24 * 60 * 60 * 1000 - 1000
        requestPhotoDetailsInterface?.invoke(
            (maxOf(dayIndex - 1, 0)).toString(),
            middleItems.size.toString(),
            DateTimeUtils.formatExifDate(startTime),
            DateTimeUtils.formatExifDate(endTime),
            middleItems
        )

    }

    // 帮助函数：获取日期字符串
    private fun getDateString(item: PhotoItem): String {
        // This text is what getSectionPhotoDetails passes to parseChineseDate.
        return DateFormats.formatDateWithDay(item.year, item.month, item.day)
    }

    fun getDateGroupKey(item: PhotoItem): String {
        // Throws if dateType has not been set yet, that is, before loadData.
        return when (dateType!!) {
            PhotoGroupMode.Day -> item.dateGroupByDay
            PhotoGroupMode.Month -> item.dateGroupByMonth
            PhotoGroupMode.Year -> item.dateGroupByYear
        }
    }

    /**
     * Arms drag selection and notifies the listener on every call. The sticky check and
     * placeholder row change only when the mode actually flips, and only for multi choice.
     */
    fun setSelectMode(selectMode: Boolean) {
        multiSelectHelper?.armed = selectMode
        onGalleryEventListener?.onSelectModeChanged(selectMode)

        if (isInSelectMode != selectMode) {
            isInSelectMode = selectMode
            if (selectMode) {
                if (isMultiChoiceMode()) {
                    mBinding.stickyCheck.visibility = VISIBLE
                    galleryAdapter?.isSelectModeChanged = true
                    galleryAdapter?.let { adapter ->
                        BaseListAdapter.ensureMutableItems(adapter)
                        // The placeholder is appended, so notifyItemInserted uses the last index.
                        if (adapter.mutableItems.add(placeholderItem)) {
                            adapter.notifyItemInserted(adapter.mutableItems.size - 1)
                        }
                    }
                }
            } else {
                // Leaving select mode always clears and hides the sticky check.
                setStickyChecked(false)
                mBinding.stickyCheck.visibility = GONE
                if (isMultiChoiceMode()) {
                    galleryAdapter?.isSelectModeChanged = true
                    galleryAdapter?.remove(placeholderItem)
                }
            }
        }
    }

    /**
     * A long press lands here. The first one switches select mode on; then the item is toggled and
     * drag selection starts from its row. With Year grouping only the sticky check's visibility is
     * updated.
     */
    fun onItemClicked(adapter: PhotoGalleryAdapter, view: View) {
        performHapticFeedback(0)
        val position = mBinding.rvMonth.getChildAdapterPosition(view)
        if (dateType != PhotoGroupMode.Year) {
            if (!isInSelectMode) {
                setSelectMode(true)
                adapter.enterSelectMode()
            }
            if (isInSelectMode) {
                adapter.onItemClick(position)
                multiSelectHelper?.startSelection(position)
            }
        }
        mBinding.stickyCheck.visibility = if (isInSelectMode) VISIBLE else GONE
    }

    fun isMultiChoiceMode(): Boolean {
        return galleryAdapter?.choiceMode == ChoiceMode.MULTI
    }

    private fun setupMultiSelectBehavior(adapter: PhotoGalleryAdapter) {

        // The drag-select touch listener is created and attached only once, even if bindAdapter
        // runs again.
        if (multiSelectHelper == null) {
            // The listener is built with null; its drag callbacks go to GalleryLayoutListener.
            multiSelectHelper = DragSelectTouchListener(null).apply {
                onDragSelectListener = GalleryLayoutListener(this@GalleryLayout)
            }
            mBinding.rvMonth.addOnItemTouchListener(multiSelectHelper!!)
        }

        adapter.onItemClickListener = GalleryItemClickListener(adapter, this)
        // A long press starts selecting from the pressed item.
        adapter.onItemLongClickListener = BaseListAdapter.OnItemLongClickListener { _, view, _ ->
            onItemClicked(adapter, view)
            true
        }
        // Selection changes go to SelectChangedListener, and header check clicks to
        // HeaderCheckClickListener.
        adapter.selectionListener = SelectChangedListener(adapter, this)
        adapter.groupListener = HeaderCheckClickListener(adapter, this)
    }

    /**
     * Single choice gets plain click handlers and sets no drag-select listener.
     */
    private fun setupSingleSelectBehavior(adapter: PhotoGalleryAdapter) {
        adapter.clickListener = SingleSelectListener(this)
        adapter.onItemClickListener = GalleryClickHandler(adapter)
        adapter.itemClickListener = object : BaseListAdapter.ItemClickListener {}
    }

    /**
     * adapter must be non-null. Each call replaces the layout manager and span lookup with ones
     * built for dateType's span count.
     */
    fun bindAdapter(adapter: PhotoGalleryAdapter?, dateType: PhotoGroupMode) {
        galleryAdapter = adapter
        // RecyclerView refuses setHasStableIds once observers are registered, so stable ids are
        // set only on an adapter not yet attached.
        if (!adapter!!.hasObservers()) {
            adapter.setHasStableIds(true)
        }
        layoutManager = GridLayoutManager(context, dateType.spanCount)
        mBinding.rvMonth.adapter = adapter
        layoutManager!!.spanSizeLookup = SpanSizeLookupImpl(adapter, this@GalleryLayout)
        mBinding.rvMonth.layoutManager = layoutManager
        mBinding.fastScroller.setRecyclerView(mBinding.rvMonth)
        // With no animator, all item animations stop, including the placeholder row's insert.
        mBinding.rvMonth.itemAnimator = null


        if (isMultiChoiceMode()) {
            setupMultiSelectBehavior(adapter)
        } else {
            setupSingleSelectBehavior(adapter)
        }
    }

    /**
     * Queues pendingTasksRunnable, then posts every queued task to the main thread in order unless
     * isLocked holds them; thumbnail status is refreshed and polling restarted in either case.
     */
    fun flushPendingTasks() {
        pendingTasks.offer(pendingTasksRunnable)
        while (!isLocked && pendingTasks.peek() != null) {
            pendingTasks.poll()?.let { task ->
                mainHandler.post(task)
            }
        }
        refreshThumbnailStatus()
        photoLoader.start()
    }

    /**
     * Copies each finished thumbnail refresh into its photo's detail. It redraws that photo's
     * image only when the version or status differs from what this view last recorded; a first
     * sighting always redraws.
     */
    fun refreshThumbnailStatus() {
        val items = galleryAdapter?.items ?: emptyList()
        for (item in items) {
            val photoDetail = item.photoDetail ?: continue
            val id = photoDetail.id
            val state = ThumbnailRefreshState.getCompletedRefresh(id) ?: continue
            val version = state.version
            val status = state.status
            val oldStatus = photoDetail.thumbnailStatus
            photoDetail.thumbnailStatus = status
            val lastVersion = thumbnailVersions[id]
            if (lastVersion == null || lastVersion != version || oldStatus == null || oldStatus != status) {
                galleryAdapter?.refreshItemById(id, NotifyType.Notify_Image)
            }
            // Versions are recorded even when nothing was redrawn, so the next pass compares
            // against this one.
            thumbnailVersions[id] = version
        }
    }

    /**
     * The first and last photo rows of the window that getSectionPhotoDetails builds, with their
     * positions.
     */
    data class NormalItemsResult(
        val firstItem: PhotoItem,
        val lastItem: PhotoItem,
        val firstPos: Int,
        val lastPos: Int
    )


    fun smoothScrollToPosition(position: Int) {
        try {
            mBinding.rvMonth.smoothScrollToPosition(position)
        } catch (e: Exception) {
            TrimLogger.getInstance().error(logTag, "smoothScrollToPosition error")
        }
    }

    fun hideFastScroller() {
        mBinding.fastScroller.visibility = GONE
    }

    fun showFastScroller() {
        mBinding.fastScroller.visibility = VISIBLE
    }

    fun scrollToPositionAndRefresh(position: Int) {
        scrollToPosition(position)
        // ScrollRefreshRunnable runs 100 ms after the jump.
        postDelayed(ScrollRefreshRunnable(this), 100L)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled scope starts later launches already cancelled, so group loading in
        // handleMultiChoice won't run after this.
        coroutineScope.cancel(null)
        loadingDialog?.dismiss()
        loadingDialog = null
        photoLoader.release()
        mainHandler.removeCallbacks(updateStickyRunnable)
        mainHandler.removeCallbacks(pendingTasksRunnable)
    }


    fun scrollToPosition(position: Int) {
        try {
            mBinding.rvMonth.scrollToPosition(position)
        } catch (e: Exception) {
            TrimLogger.getInstance().error(logTag, "scrollToPosition error")
        }
    }

    /**
     * When visible, status is refreshed and the poller reset and restarted; any other visibility
     * pauses and stops it.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            refreshThumbnailStatus()
            photoLoader.isPaused = false
            photoLoader.isCompleted = false
            photoLoader.start()
            return
        }
        photoLoader.isPaused = true
        photoLoader.stop()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
