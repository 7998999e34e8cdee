/*
 * Shows a photo grid grouped by year, month or day, and switches between these groupings on
 * two-finger gestures or on taps in year mode. setBaseData stores the three groupings and calls
 * switchDateMode, which puts the matching list into the adapter, changes the grid's span count and
 * rebuilds the side timeline. Scroll speed drives loading: slow scrolling requests photo details
 * for the range the layout manager reports, fast scrolling drops queued work, and idle drains the
 * queue. Selection changes go to the activity view model's select-info flow, where null means
 * selection has ended. The current mode is a companion field, so all instances share it.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutDayMouthListBinding
import com.welririx.trimphotolib.module.main.MainViewModel
import com.welririx.trimphotolib.views.zoomLayout.PicZoomGridLayoutManager

import java.util.LinkedList
import java.util.Queue

import kotlin.math.sqrt

import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils

import unnamed.DateFormatter
import unnamed.DateMode
import unnamed.ItemType
import unnamed.PhotoAdapter
import unnamed.PhotoFragmentViewModel
import unnamed.ScrollSpeedListener
import unnamed.ScrollStateListener
import unnamed.StickyHeaderProvider
import unnamed.ZoomTouchListener
import unnamed.registerBackPressedCallback
import unnamed.toDayEndTime
import unnamed.toTimestamp

class PhotoInteractionLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseLifeCycleFrameLayout<PhotoFragmentViewModel, MainViewModel>(
    context,
    attrs
) {
    private val logTag = "PhotoInteractionLayout"
    /**
     * The inflated layout is attached to this view at construction, and the property initializer
     * runs before the init block, so the binding is ready when init reads rvList.
     */
    private var binding: LayoutDayMouthListBinding = LayoutDayMouthListBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_day_mouth_list, this, true)
    )

    /**
     * 日期列表布局在年月日模式下的跳转接口
     */
    private var photoDateSelectListener: ((DateMode) -> Unit)? = null

    /**
     * 用于保存待执行的任务
     */
    private var pendingTasks: Queue<Runnable> = LinkedList()
    /**
     * A main-looper handler: runPendingTasks posts queued tasks to it, and clearPendingTasks
     * removes every callback on it, so work can be cancelled both before and after it is posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 4dp converted to pixels. It is handed to the timeline together with the adapter data and the
     * span count each time the mode changes.
     */
    private var itemSpacing = AutoSizeUtils.dp2px(context, 4f)

    /**
     * 是图片的年、月、日数据集合
     */
    var yearGroup: List<PhotoItem>? = mutableListOf()
    /**
     * switchDateMode iterates this list with !! in Month mode, so it must be non-null whenever
     * Month mode produces non-empty adapter data.
     */
    var monthGroup: List<PhotoItem>? = mutableListOf()
    var dayGroup: List<PhotoItem>? = mutableListOf()

    /**
     * 初始和结束的缩放比例
     */
    private var startScale = 1f
    private var currentScale = 1f

    private var groupHeights = mutableListOf<Int>()

    var mAdapter: PhotoAdapter
    var mLayoutManager: PicZoomGridLayoutManager
    /**
     * While true, the next onScrolled callback only clears the flag and leaves the bubble where it
     * is. It is set after init and after every data switch that leaves the adapter non-empty.
     */
    var isFirstLoad = false

    init {
        val rvList = binding.rvList
        rvList.overScrollMode = View.OVER_SCROLL_NEVER
        // Keeps up to 300 off-screen item views ready for reuse before they go to the recycled
        // pool.
        rvList.setItemViewCacheSize(300)
        rvList.recycledViewPool.m(ItemType.Nomal.ordinal, 1000)
        mAdapter = PhotoAdapter().also {
            // Stable ids are enabled before the adapter is attached, because RecyclerView rejects
            // this change once observers are registered.
            it.setHasStableIds(true)
        }
        rvList.adapter = mAdapter
        // The span count comes from the shared currentDateMode, so a new instance starts in
        // whatever mode was last set by any instance.
        mLayoutManager = PicZoomGridLayoutManager(
            context,
            currentDateMode.getSpanCount(),
            mAdapter
        )
        rvList.layoutManager = mLayoutManager
        mAdapter.initialize()
        initListener()
        isFirstLoad = true
    }

    /**
     * Passing null as the token removes every pending callback and message on this handler, not
     * just one task.
     */
    fun clearPendingTasks() {
        pendingTasks.clear() // 清空所有待执行的任务
        handler.removeCallbacksAndMessages(null) // 清除延迟的消息回调
    }

    /**
     * Nothing runs while the list reports that it is scrolled, and the tasks stay queued for the
     * next idle callback. Otherwise the queue is drained in FIFO order, and each task is posted to
     * the main thread instead of being run inline.
     */
    fun runPendingTasks() {
        if (isListScrolled()) return
        while (pendingTasks.peek() != null) {
            val task = pendingTasks.poll()
            task?.let { handler.post(it) }
        }
    }

    /**
     * Emitting null on the select-info flow tells observers that selection is over. The emit runs
     * inside launch because it is a suspending call.
     */
    fun closeSelect(singleAnim: Boolean = true) {
        mAdapter.setSelectMode(false, singleAnim)
        launch {
            mActivityViewModel?.getSelectState()?.getSelectInfoFlow()?.emit(null)
        }
    }

    fun initListener() {
        val scrollListener = ScrollSpeedListener(context)
        scrollListener.setScrollStateListener(object : ScrollStateListener {
            override fun onScrolled() {
                // The bubble is not repositioned while it is being dragged itself.
                if (binding.layoutTimeLine.getMBubble().isDragging()) return
                if (isFirstLoad) {
                    isFirstLoad = false
                    return
                }
                val manager = (binding.rvList.layoutManager as GridLayoutManager)
                val firstVisibleItem = manager.l2()
                // This block only logs and has no effect on the bubble position.
                if (firstVisibleItem != 0) {
                    val view =
                        (binding.rvList.layoutManager as GridLayoutManager).X(firstVisibleItem)
                    view?.let {
                        Log.i("TimeLineLayout", "position:$firstVisibleItem, view:${view.y}")
                    }
                }

                val computeVerticalScrollOffset = binding.rvList.getMScrollDistance()
                // Maps the scroll distance onto the bubble track as offset / (timeline total
                // height − list height) × (view height − bubble height). Example: offset 1000,
                // total 5000, list 1000 gives 0.25; with a view of 1000 and a bubble of 100 this
                // is 225 px.
                val dy =
                    computeVerticalScrollOffset.toFloat() / (binding.layoutTimeLine.getTotalHeight() - binding.rvList.height).toFloat() * (height.toFloat() - binding.layoutTimeLine.getMBubble().getHeight())
                binding.layoutTimeLine.scrollBubbleTo(dy.toInt())
            }

            override fun onScrollIdle() {
                // 处理滚动结束后的逻辑
                runPendingTasks()
            }

            // Detail requests are made only at slow speed; fast scrolling cancels queued work
            // instead, and idle runs whatever is left.
            override fun onScrollSlow() {
                getPhotoDetails()
            }

            override fun onScrollStateChanged(state: Int) {
            }

            override fun onScrollFast() {
                clearPendingTasks()
            }
        })
        binding.rvList.n(scrollListener)

        binding.stickyContainer.setStickyHeaderProvider(
            StickyHeaderProvider(this)
        )

        val touchListener = ZoomTouchListener()
        binding.rvList.m(touchListener)
        // The pinch width, height and start flag from the touch listener go straight to the
        // adapter.
        touchListener.setOnZoomListener { width: Int, height: Int, isStart: Boolean ->
            mAdapter.onZoomChanged(
                width,
                height,
                isStart
            )
        }
        touchListener.setScaleGestureDetector(binding.rvList.scaleGestureDetector)
        mAdapter.setOnItemLongClickListener { _, itemView, _ ->
            binding.rvList.k0(itemView).apply {
                mAdapter.setItemSelected(this, true)
                touchListener.startDragSelect(this)
            }
            false
        }
        // On a long press, clearSelection runs first, then the pressed item is marked and
        // drag-selection starts from that holder.
        mAdapter.setOnItemLongClickListener { _, itemView, _ ->
            clearSelection()
            binding.rvList.k0(itemView).apply {
                mAdapter.setItemSelected(this, true)
                touchListener.startDragSelect(this)
            }
            false
        }
        // In select mode a tap toggles the item's selection. Otherwise a tap in Year mode switches
        // to Month with isPinched false, so the span count is also changed.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (isSelecting()) {
                mAdapter.setItemSelected(position, !mAdapter.isItemSelected(position))
            } else if (currentDateMode == DateMode.Year) {
                switchDateMode(DateMode.Month, false)
            }
        }
        // Each selection change is published as SelectInfo(true, items), in contrast to the null
        // that closeSelect emits.
        mAdapter.setOnSelectChangedListener { selectItem: List<PhotoItem> ->
            launch {
                mActivityViewModel?.getSelectState()?.getSelectInfoFlow()?.emit(
                    SelectInfo(
                        true,
                        selectItem
                    )
                )
            }
        }
        // The lambda returns whether selection mode was on before the call. closeSelect runs in
        // either case.
        registerBackPressedCallback(context as ComponentActivity, this) {
            val result = isSelecting()
            closeSelect()
            result
        }
    }

    fun setPhotoDateSelectListener(cb: (DateMode) -> Unit) {
        photoDateSelectListener = cb
    }

    /**
     * 切换详细时间显示排列
     * @param mode DateMode
     * @param isPinched Boolean
     */
    fun switchDateMode(mode: DateMode, isPinched: Boolean = false) {
        // Returns early only when the mode is unchanged and the adapter already has data.
        // setBaseData empties the adapter first so that a reload in the same mode still goes
        // through.
        if (mode == currentDateMode && mAdapter.getData().isNotEmpty()) return
        // Every call in this class passes false, so the span count is always switched here.
        if (!isPinched) {
            (binding.rvList.layoutManager as PicZoomGridLayoutManager).switchSpanCount(mode.getSpanCount())
        }
        when (mode) {
            DateMode.Year -> mAdapter.setList(yearGroup)
            DateMode.Month -> mAdapter.setList(monthGroup)
            DateMode.Day -> mAdapter.setList(dayGroup)
        }
        currentDateMode = mode
        // The listener is notified after the mode is stored, even when the new list is empty.
        photoDateSelectListener?.invoke(currentDateMode)
        if (mAdapter.getData().isNotEmpty()) {
            if (currentDateMode == DateMode.Month) {
                // 统计每个分组的高度
                val mutableListOf = mutableListOf<String>()
                val map = mutableMapOf<String, MutableList<PhotoItem>>()
                for (item in monthGroup!!) {
                    val key = "${item.getYear()}年${item.getMonth()}月"
                    if (key !in mutableListOf) {
                        mutableListOf.add(key)
                    }
                    if (!map.containsKey(key)) {
                        val value = mutableListOf<PhotoItem>()
                        value.add(item)
                        map[key] = value
                    } else {
                        map[key]?.add(item)
                    }
                }
                val headerHeight = AutoSizeUtils.dp2px(context, 52f)
                val width = ScreenUtils.getScreenSize(context)[0] / 5
                val heightList = mutableListOf<Int>()
                mutableListOf.forEach {
                    val value = map[it]!!
                    // Rows are the ceiling of size / 5: 12 items give 2 full rows plus a remainder
                    // of 2, so 3 rows. On a 1080 px wide screen each row is 216 px, so that group
                    // is 648 px plus the 52dp header.
                    val rows = if (value.size % 5 == 0) {
                        value.size / 5
                    } else {
                        value.size / 5 + 1
                    }
                    heightList.add(headerHeight + width * rows)
                }
            }
            // Reset so that the scroll callback caused by the new data does not move the bubble.
            isFirstLoad = true
            binding.layoutTimeLine.setTimeLineData(mAdapter.getData(), itemSpacing, currentDateMode.getSpanCount(), binding.rvList)
        }
    }

    private var zoomState = 0

    /**
     * Collects the non-header adapter items between the layout manager's first and last indices.
     * It turns them into limit, offset and start and end time strings and calls callBack
     * synchronously. If first is greater than last, the Kotlin range is empty and nothing is
     * requested.
     */
    fun loadPhotosInRange(callBack: (String, String, String, String, List<PhotoItem>) -> Unit) {
        val first = mLayoutManager.l2()
        val last = mLayoutManager.o2()
        val photoItems = mutableListOf<PhotoItem>()
        for (i in first..last) {
            if (mAdapter.getData()[i].getItemType() != ItemType.Header) {
                photoItems += mAdapter.getData()[i]
            }
        }
        // Nothing is requested when no non-header item lies between first and last.
        if (photoItems.isEmpty()) return
        val firstItem = photoItems[0]
        val lastItem = photoItems[photoItems.size - 1]

        // Counts the non-header items in the whole day grouping that share the first item's date.
        // The result is null when dayGroup is null, and then offset stays 0 in the multi-date
        // case.
        val realLastDaysCount = dayGroup
            ?.count { it.getItemType() != ItemType.Header && it.getDate() == firstItem.getDate() }
        var currentLastDaysCount = 0
        if (photoItems.isNotEmpty()) {
            currentLastDaysCount = photoItems.count { it.getDate() == firstItem.getDate() }
        }
        var offset = 0
        val startTime = lastItem.getDate().toTimestamp()
        val endTime = firstItem.getDate().toTimestamp()
        // When the range spans several dates, offset is that date's total minus its items in
        // range. Example: 20 photos on the first date with 6 in range give offset 14. When all
        // items share one date, offset is the first item's dayIndex − 1, so an index of 1 gives 0.
        if (startTime != endTime) {
            if (realLastDaysCount != null) {
                offset = realLastDaysCount - currentLastDaysCount
            }
        } else {
            offset = firstItem.getDayIndex() - 1
        }

        Log.d(
            logTag,
            "onScrollSlow: realLastDaysCount=$realLastDaysCount \n" +
                    "currentLastDaysCount=$currentLastDaysCount  \noffset=$offset \nphotoItems.size=${photoItems.size}"
        )
        // The end bound is the first item's date moved to the end of that day by toDayEndTime. The
        // start bound stays the last item's date timestamp.
        val endLong = endTime.toDayEndTime()
        Log.d(
            logTag,
            "onScrollSlow: realLastDaysCount=$realLastDaysCount \n" +
                    "currentLastDaysCount=$currentLastDaysCount  \noffset=$offset \nphotoItems.size=${photoItems.size}"
        )
        Log.d(
            logTag, "handleRequestRange: " +
                    "startTime=${DateFormatter.format(startTime)}  " +
                    "endTime=${DateFormatter.format(endLong)}"
        )
        callBack.invoke(
            photoItems.size.toString(),
            offset.toString(),
            DateFormatter.format(startTime),
            DateFormatter.format(endLong),
            photoItems
        )
    }

    /**
     * Queued work is dropped before the new request is built. If mFragmentViewModel is null, the
     * callback sends nothing.
     */
    fun getPhotoDetails() {
        clearPendingTasks()
        loadPhotosInRange { limit, offset, startTime, endTime, photoItems ->
            Log.i(
                "tyx_log",
                "mFragmentViewModel getPhotoDetail start, mFragmentViewModel=$mFragmentViewModel"
            )
            mFragmentViewModel?.getPhotoDetail(
                PhotoDetailRequest(
                    limit,
                    offset,
                    startTime,
                    endTime,
                    photoList = photoItems
                )
            )
        }
    }

    /**
     * These points hold the start and latest positions of pointer ids 0 and 1. multiTouch marks a
     * two-pointer gesture from the second finger's down event until the final up.
     */
    private var initPoint1 = PointF()
    private var initPoint2 = PointF()
    private var touchPoint1 = PointF()
    private var touchPoint2 = PointF()
    private var multiTouch = false

    /**
     * Once a second pointer is down, every MOVE returns true, which takes the rest of the gesture
     * from the RecyclerView into this view's onTouchEvent. If pointer id 0 or 1 is missing,
     * findPointerIndex gives -1, getX throws IllegalArgumentException, and the catch falls through
     * to the default handling.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        try {
            when (event!!.actionMasked and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    Log.i("onInterceptTouchEvent", "action_pointer_down")
                    multiTouch = true
                    val pointerIndex1 = event.findPointerIndex(0)
                    initPoint1.set(event.getX(pointerIndex1), event.getY(pointerIndex1))
                    val pointerIndex2 = event.findPointerIndex(1)
                    initPoint2.set(event.getX(pointerIndex2), event.getY(pointerIndex2))
                }

                MotionEvent.ACTION_MOVE -> {
                    Log.i("onInterceptTouchEvent", "action_move")
                    if (multiTouch) {
                        return true
                    }
                }

                MotionEvent.ACTION_DOWN -> {
                    Log.i("onInterceptTouchEvent", "action_down")
                }
            }
        } catch (ignore: IllegalArgumentException) {
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * MOVE records the current positions of pointer ids 0 and 1. UP compares the final distance
     * between them with the initial one, applies at most one mode step, resets every point and
     * returns true.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            if ((event!!.actionMasked and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                Log.i("onTouchEvent", "action_move")
                val pointerIndex1 = event.findPointerIndex(0)
                touchPoint1.set(event.getX(pointerIndex1), event.getY(pointerIndex1))
                val pointerIndex2 = event.findPointerIndex(1)
                if (pointerIndex2 != 0) {
                    touchPoint2.set(event.getX(pointerIndex2), event.getY(pointerIndex2))
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                Log.i("onTouchEvent", "action_up")
                if (multiTouch) {
                    val curDistance = sqrt(
                        ((touchPoint2.x - touchPoint1.x) * (touchPoint2.x - touchPoint1.x) +
                                (touchPoint2.y - touchPoint1.y) * (touchPoint2.y - touchPoint1.y)).toDouble()
                    )
                    val initDistance =
                        sqrt(
                            ((initPoint2.x - initPoint1.x) * (initPoint2.x - initPoint1.x)
                                    + (initPoint2.y - initPoint1.y) * (initPoint2.y - initPoint1.y)).toDouble()
                        )
                    Log.i(
                        "onTouchEvent",
                        "curDistance:$curDistance, initDistance:$initDistance"
                    )
                    // Spreading steps to a finer grouping: 100 px apart at the start and 300 px at
                    // the end turns Month into Day. Equal or smaller distances step coarser. Day
                    // when spreading and Year when pinching give null, and the mode stays
                    // unchanged.
                    val nextMode = if (curDistance > initDistance) {
                        when (currentDateMode) {
                            DateMode.Year -> DateMode.Month
                            DateMode.Month -> DateMode.Day
                            else -> null
                        }
                    } else {
                        when (currentDateMode) {
                            DateMode.Day -> DateMode.Month
                            DateMode.Month -> DateMode.Year
                            else -> null
                        }
                    }
                    nextMode?.let { switchDateMode(it, false) }
                    zoomState = 0
                }
                initPoint1.set(0f, 0f)
                initPoint2.set(0f, 0f)
                touchPoint1.set(0f, 0f)
                touchPoint2.set(0f, 0f)
                multiTouch = false
                return true
            }
        } catch (ignore: IllegalArgumentException) {
        }
        return super.onTouchEvent(event)
    }

    /**
     * The adapter is emptied before the switch, so switchDateMode's early return cannot skip the
     * reload. The result always lands in Month mode.
     */
    fun setBaseData(photos: Photos) {
        yearGroup = photos.getYears()
        monthGroup = photos.getMonths()
        dayGroup = photos.getDays()
        mAdapter.setList(mutableListOf())
        switchDateMode(DateMode.Month)
    }

    fun isSelecting() = mAdapter.isSelectMode()

    /**
     * Reports false when getMScrolled yields null.
     */
    fun isListScrolled() = binding.rvList?.getMScrolled() ?: false

    /**
     * Calls the adapter's setSelectMode with true. The long-press handler runs this before marking
     * the pressed item.
     */
    fun clearSelection() {
        mAdapter.setSelectMode(true)
    }

    /**
     * currentDateMode lives here, so it is shared across instances and outlives any single layout.
     */
    companion object {
        /**
         * 图片展示模式
         */
        var currentDateMode: DateMode = DateMode.Month
    }
}
