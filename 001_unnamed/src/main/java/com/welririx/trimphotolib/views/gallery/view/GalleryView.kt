/*
 * Shows photos in a grid grouped by day, month or year, with a sticky date header, a fast
 * scroller, pinch-to-scale and long-press multi-selection. setAdapter wires the GridLayoutManager
 * and the adapter callbacks. setData then hands items to that adapter and records the date type,
 * which most later logic reads through mDateType!!. Scrolling keeps selectedItem (the sticky
 * header's item) current. Selecting a whole date either selects it at once when isDateLoaded is
 * true, or shows a LoadingDialog, calls requestPhotoDetailsInterface and polls on an IO coroutine
 * until the date loads or the dialog closes. The dialog's cancel callback cancels that job.
 */
package com.welririx.trimphotolib.views.gallery.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutViewGalleryBinding
import com.welririx.trimphotolib.module.main.MainViewModel
import com.welririx.trimphotolib.views.BaseLifeCycleFrameLayout
import com.welririx.trimphotolib.views.gallery.fastscroll.FastScroller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateType
import unnamed.DateUtils
import unnamed.GalleryAdapter
import unnamed.GalleryViewModel
import unnamed.ItemType
import unnamed.LoadingDialog
import unnamed.NotifyPayload
import unnamed.ResUtils
import unnamed.SelectionHelper
import unnamed.SwitchViewListener
import unnamed.addClickEffect
import unnamed.launchWithLifecycle
import unnamed.showToast

/**
 * Acts as its own GalleryAdapter.OnSelectChangedListener, but the listener registered on the
 * adapter in setAdapter is a separate anonymous object.
 */
class GalleryView(context: Context) : BaseLifeCycleFrameLayout<GalleryViewModel, MainViewModel>(context, null),
    GalleryAdapter.OnSelectChangedListener {


    companion object {
        /**
         * Shared by every GalleryView instance, so the last setData call on any instance decides
         * what getCurrentDateType returns.
         */
        private var currentDateType: DateType? = null

        fun getCurrentDateType(): DateType? {
            return currentDateType
        }
    }

    lateinit var fastScroller: FastScroller


    /**
     * Null until setData runs. Click, header-check and sticky-header code unwrap it with !!, so
     * setData must come before user interaction.
     */
    var mDateType: DateType? = null

    var galleryAdapter: GalleryAdapter? = null

    var layoutManager: GridLayoutManager? = null

    lateinit var recyclerView: RecyclerView

    /**
     * Used for two gestures: pinch scaling through onScale/onScaleEnd, and drag range selection
     * starting from the position given to setStartPosition on long press. It is registered as an
     * item touch listener on the grid.
     */
    private var scaleDetector: SelectionHelper? = null

    private var switchViewListener: SwitchViewListener? = null

    /**
     * The item whose date the sticky header shows. setData clears it, and updateStickyHeader sets
     * it again from the first visible item.
     */
    private var selectedItem: PhotoItem? = null
    private var selectMode: Boolean = false
    private var onGalleryClickListener: OnGalleryClickListener? = null

    private var onSelectChangedListener: GalleryAdapter.OnSelectChangedListener? = null

    /**
     * The polling coroutine started by a date select-all. The cancel callbacks cancel it so its
     * final select step never runs.
     */
    private var loadJob: Job? = null

    private var overlayView: ImageView? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * True while the bounce-back animation runs, so onScale ignores further pinch events until the
     * animation ends.
     */
    private var scaling = false
    private lateinit var loadingView: View

    /**
     * Called from the IO coroutine with offset "0", the item count as a string, the start and end
     * bounds formatted as "Y:MM:DD hh:mm:ss", and the items whose details are needed.
     */
    var requestPhotoDetailsInterface: ((
        position: String,
        limit: String,
        from: String,
        to: String,
        photoItems: List<PhotoItem>
    ) -> Unit)? = null

    /**
     * attachToRoot is true, so the inflated layout becomes this FrameLayout's child and the
     * binding wraps it.
     */
    private val binding: LayoutViewGalleryBinding = LayoutViewGalleryBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_view_gallery, this, true)
    )

    /**
     * Date key of the most recent header-check or sticky select-all.
     */
    private var selectedDate: String = ""

    /**
     * initViews only builds views and registers listeners. The properties declared below (scope,
     * scaleFactor) are therefore initialized before any listener or posted block can run.
     */
    init {
        initViews()
    }

    /**
     * Runs the polling loops off the main thread. UI work inside them switches to
     * Dispatchers.Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private var bigTitle = ""

    /**
     * Cumulative pinch scale, kept within 0.6..2.0 and reset to 1 when the bounce animation ends.
     */
    private var scaleFactor = 1f

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope stops any polling loop still waiting for a date to load.
        scope.cancel()
    }

    /**
     * Only onPhotoGroupClick has to be implemented. The other two callbacks default to empty
     * bodies.
     */
    interface OnGalleryClickListener {
        fun onYearClick(photoItem: PhotoItem) {}
        fun onPhotoGroupClick(position: Int, dateList: List<PhotoItem>)
        fun onSelectModeChanged(selectMode: Boolean) {}
    }

    private fun initViews() {
        loadingView = View.inflate(context, R.layout.layout_data_loading, null)
        recyclerView = binding.rvMonth
        fastScroller = binding.fastScroller
        binding.rvMonth.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvMonth.setHasFixedSize(true)
        // Up to 300 off-screen item views stay cached, and the pool keeps up to 1000 photo-cell
        // views, so fast scrolling over a large grid rebinds fewer views.
        binding.rvMonth.setItemViewCacheSize(300)
        binding.rvMonth.recycledViewPool.setMaxRecycledViews(ItemType.Nomal.ordinal, 1000)
        // Each scroll step refreshes the sticky header.
        binding.rvMonth.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateStickyHeader(dy)
            }
        })
        // 拖动快速滚动条时更新吸顶日期
        binding.fastScroller.setOnDragScrollListener { updateStickyHeader(it) }

        // The container is made clickable only to show the click effect. Real handling goes
        // through the check icon and the date text below, which both call the same handler.
        binding.stickyContainer.isClickable = true
        binding.stickyContainer.addClickEffect(context)

        binding.stickyCheck.setOnClickListener {
            handleStickContainerClick()
        }
        binding.stickyDate.setOnClickListener {
            handleStickContainerClick()
        }

        scaleDetector = SelectionHelper()
        scaleDetector!!.setSelectionListener(object : SelectionHelper.SelectionListener {
            // Each event multiplies the running scale, for example 1.0 × 0.8 = 0.8, then × 0.7 =
            // 0.56, which clamps to 0.6. Alpha follows the scale, so a 0.6 scale draws at 60%
            // opacity. Pinching is ignored in select mode and during the bounce animation.
            override fun onScale(scaleFactor: Float) {
                if (!scaling && !selectMode) {
                    this@GalleryView.scaleFactor *= scaleFactor
                    // 限制缩放范围
                    if (this@GalleryView.scaleFactor < 0.6f) this@GalleryView.scaleFactor =
                        0.6f
                    if (this@GalleryView.scaleFactor > 2.0f) this@GalleryView.scaleFactor =
                        2.0f

                    binding.rootView.scaleX = this@GalleryView.scaleFactor
                    binding.rootView.scaleY = this@GalleryView.scaleFactor
                    // 添加透明度变化
                    binding.rootView.alpha = this@GalleryView.scaleFactor
                }
            }

            // Hands the dragged position range to the adapter. The isSelected flag is not
            // forwarded.
            override fun onSelectRange(startPos: Int, endPos: Int, isSelected: Boolean) {
                // 处理选中
                galleryAdapter?.selectRange(startPos, endPos)
            }

            override fun onScaleEnd() {
                // 回弹动画
                resetScaleAnimated()
            }

        })

        binding.rvMonth.addOnItemTouchListener(scaleDetector!!)

        // Turning off change animations keeps payload rebinds, such as the collect refresh in
        // onDataSynced, from cross-fading. setAdapter later removes the item animator entirely.
        val itemAnimator = binding.rvMonth.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // 添加遮罩视图到布局中（初始隐藏）
        overlayView = ImageView(context)
        // Posted so that layout has run and sizes are known. The unqualified rootView here is this
        // view's getRootView(), so the overlay takes that view's width and height and starts
        // hidden.
        binding.rootView.post {
            overlayView?.layoutParams = FrameLayout.LayoutParams(
                rootView.width,
                rootView.height
            )
            binding.rootView.addView(overlayView)
            overlayView?.visibility = View.GONE
        }

    }

    /**
     * For each synced id, finds the adapter item whose photoDetail id string matches and sets its
     * collect value from actionValue. Ids with no match are skipped.
     */
    fun onDataSynced(mSyncDataSync: GlobalDataSync) {
        mSyncDataSync.uniqueIds.forEach { uniqueId ->
            val photoItem = galleryAdapter?.getItems()?.find { it.photoDetail?.id.toString() == uniqueId }
            photoItem?.photoDetail?.setCollect(mSyncDataSync.actionValue as Int?)
        }

        // The cast works because GridLayoutManager extends LinearLayoutManager, but it needs
        // setAdapter to have installed a layout manager first.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val fv = layoutManager.findFirstVisibleItemPosition()
        val fl = layoutManager.findLastVisibleItemPosition()

        // Both positions are -1 when nothing is visible. Otherwise only the visible range is
        // rebound with the collect payload, for example fv=10 and fl=25 rebind 16 items.
        if (fv >= 0 && fl >= fv) {
            galleryAdapter?.notifyItemRangeChanged(fv, fl - fv + 1, NotifyPayload.Notify_Collect)
        }
    }

    override fun initObserve(viewModel: GalleryViewModel?) {
        super.initObserve(viewModel)
        launchWithLifecycle {
            viewModel?.flows()?.photoListFlow()?.flowWithLifecycle(lifecycle)?.collect { mPhotoDetail ->

            }
        }
    }

    /**
     * Two collectors on the activity's view model. loadingTipsFlow opens a dialog with the emitted
     * text and no cancel callback, and dismissLoadingFlow closes whichever dialog is current. Both
     * collect only while the lifecycle is at least started.
     */
    override fun onBindActivity(activity: ComponentActivity) {
        super.onBindActivity(activity)
        launchWithLifecycle {
            mActivityViewModel?.flows()?.loadingTipsFlow()?.flowWithLifecycle(lifecycle)?.collect { mloadingTips ->
                showLoading(mloadingTips)
            }
        }
        launchWithLifecycle {
            mActivityViewModel?.flows()?.dismissLoadingFlow()?.flowWithLifecycle(lifecycle)?.collect {
                dismissLoading()
            }
        }
    }

    /**
     * 重置缩放（使用动画）
     */
    private fun resetScaleAnimated() {
        // Set before animating so pinch events are ignored until onAnimationEnd clears it.
        scaling = true
        if (!selectMode) {
            // Reports the scale reached before the bounce, for example 0.6 after pinching in. This
            // is skipped in select mode, where onScale never changed the scale.
            switchViewListener?.onScaleSwitch(scaleFactor)
        }
        // The X scale, Y scale and alpha animations run together for 500 ms from the current
        // scaleFactor back to 1. The end listener resets the state so the next pinch starts from
        // 1.
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(
            binding.rootView,
            "scaleX",
            scaleFactor,
            1f
        )

        val scaleYAnimator = ObjectAnimator.ofFloat(
            binding.rootView,
            "scaleY",
            scaleFactor,
            1f
        )

        val alphaAnimator = ObjectAnimator.ofFloat(
            binding.rootView,
            "alpha",
            scaleFactor,
            1f
        )

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                scaling = false
                this@GalleryView.scaleFactor = 1f
            }
        })
        animatorSet.duration = 500
        animatorSet.play(scaleXAnimator)
            .with(scaleYAnimator)
            .with(alphaAnimator)
        animatorSet.start()
    }

    /**
     * Only photo cells react. In year view a tap goes to onYearClick. In select mode it toggles
     * that cell and refreshes its date group's selected state. Otherwise it opens the group
     * through onPhotoGroupClick, which requires a listener to have been set.
     */
    private fun onItemClick(adapter: GalleryAdapter, position: Int) {
        val item = adapter.getItemAt(position)
        if (item != null && item.itemType == ItemType.Nomal) {
            if (mDateType == DateType.Year) {
                onGalleryClickListener?.onYearClick(item)
            } else {
                if (selectMode) {
                    // Picks the grouping key that matches the current date type, the same rule
                    // used by the other select paths.
                    val date = when (mDateType!!) {
                        DateType.Day -> item.dateGroupByDay
                        DateType.Month -> item.dateGroupByMonth
                        DateType.Year -> item.dateGroupByYear
                    }
                    adapter.setSelectionAt(position)

                    adapter.refreshDateSelected(date)
                } else {
                    onGalleryClickListener!!.onPhotoGroupClick(position, adapter.getDateList())
                }


            }
        }
    }

    /**
     * Outside year view, a long press enters select mode once (notifying the listener and
     * adapter), marks the pressed cell and records it as the anchor for drag range selection. The
     * sticky check icon is then shown or hidden to match selectMode.
     */
    private fun onItemLongPress(adapter: GalleryAdapter, view: View): Boolean {
        // 实现长按逻辑
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val position = binding.rvMonth.getChildAdapterPosition(view)
        if (mDateType != DateType.Year) {
            if (!selectMode) {
                selectMode = true
                onGalleryClickListener?.onSelectModeChanged(true)
                adapter.onSelectModeStarted()

            }
            if (selectMode) {
                // 开始滑动选择之前，先设置起始点项为选中状态
                adapter.setSelectionAt(position)
                scaleDetector!!.setStartPosition(position)
            }
        }

        if (selectMode) {
            binding.stickyCheck.visibility = View.VISIBLE
        } else {
            binding.stickyCheck.visibility = View.GONE
        }
        return false
    }

    /**
     * adapter must be non-null because of the !! unwrap. The span count comes from dateType here,
     * and this method must run before setData so that data reaches an adapter.
     */
    fun setAdapter(adapter: GalleryAdapter?, dateType: DateType) {
        galleryAdapter = adapter
        adapter!!
        // RecyclerView.Adapter throws if stable ids are changed after observers are registered, so
        // the flag is set only on an adapter not yet attached anywhere.
        if (!adapter.hasObservers()) {
            adapter.setHasStableIds(true) // 设置项目ID稳定
        }
        // 设置 GridLayoutManager
        layoutManager = GridLayoutManager(context, dateType.spanCount())
        binding.rvMonth.adapter = adapter
        // 设置 GridLayoutManager 的 SpanSizeLookup
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Headers fill a whole row and photo cells take one span. With spanCount 4, for
            // example, a header returns 4 and a photo returns 1.
            override fun getSpanSize(i: Int): Int {
                // 获取位置的 view type
                val viewType: Int = adapter.getItemViewType(i)
                // 如果是日期头，占据一行（整个宽度）
                return if (viewType == ItemType.Header.ordinal) {
                    layoutManager!!.spanCount
                } else {
                    1
                }
            }
        }
        binding.rvMonth.setLayoutManager(layoutManager)
        binding.fastScroller.setRecyclerView(binding.rvMonth)
        // Removes all item animations, including the SimpleItemAnimator that initViews configured.
        binding.rvMonth.setItemAnimator(null)
        adapter.setOnItemLongPress { _, itemView, _ ->
            onItemLongPress(adapter, itemView)
        }
        adapter.setOnItemClick { _, _, position ->
            onItemClick(adapter, position)
        }
        // 设置选中变化监听器
        adapter.setSelectChangedListener(object : GalleryAdapter.OnSelectChangedListener {

            // Recomputes the sticky check from whether the header's date is fully selected, then
            // forwards the new selection to the outside listener. Nothing is recomputed while
            // selectedItem is null.
            override fun onSelectChanged(selectItems: List<PhotoItem>) {

                val date = when (mDateType!!) {
                    DateType.Day -> selectedItem?.dateGroupByDay
                    DateType.Month -> selectedItem?.dateGroupByMonth
                    DateType.Year -> selectedItem?.dateGroupByYear
                }
                if (date != null) {
                    setStickyChecked(adapter.isDateSelected(date))
                }
                this@GalleryView.onSelectChangedListener?.onSelectChanged(selectItems)
            }
        })

        adapter.setOnHeaderCheckListener(object : GalleryAdapter.OnHeaderCheckListener {

            // Works only in select mode outside year view. The target state is the inverse of the
            // header's current isSelected. Selecting may stop at the max-selection toast, finish
            // at once for a loaded date, or start the load-and-poll path. Deselecting is
            // immediate.
            override fun onHeaderCheck(position: Int) {
                val photoItem = adapter.getItemAt(position)!!
                if (mDateType != DateType.Year && selectMode) {
                    val date = when (mDateType!!) {
                        DateType.Day -> photoItem.dateGroupByDay
                        DateType.Month -> photoItem.dateGroupByMonth
                        DateType.Year -> photoItem.dateGroupByYear
                    }
                    val isSelected = !photoItem.isSelected
                    selectedDate = date
                    if (isSelected) {

                        if (adapter.isExceedMax()) {
                            showToast(ResUtils.getString(R.string.select_exceed_max))
                            return
                        }
                        if (adapter.isDateLoaded(date)) {
                            adapter.selectDate(date, true)
                            return
                        }
                        // Cancelling the dialog runs dismissAndSelectDate, which cancels loadJob,
                        // closes the dialog and deselects the date.
                        showLoading {
                            dismissAndSelectDate(this@GalleryView, adapter, date)
                        }
                        loadJob = scope.launch {

                            var startDate = ""
                            var endDate = ""
                            // Builds one day's bounds with zero-padded month and day, for example
                            // month 5 and day 7 give "Y:05:07 00:00:00" to "Y:05:07 23:59:59". Any
                            // other date type leaves both strings empty.
                            if (mDateType == DateType.Day) {
                                val monthTips = if (photoItem.month < 10) {
                                    "0${photoItem.month}"
                                } else {
                                    photoItem.month
                                }
                                val dayTips = if (photoItem.day < 10) {
                                    "0${photoItem.day}"
                                } else {
                                    photoItem.day
                                }
                                startDate = "${photoItem.year}:$monthTips:$dayTips 00:00:00"
                                endDate = "${photoItem.year}:$monthTips:$dayTips 23:59:59"
                            } else if (mDateType == DateType.Month) {
                                // The month range runs from day 01 to the month's last day, for
                                // example 30 days give "Y:MM:01 00:00:00" to "Y:MM:30 23:59:59".
                                val newMax = DateUtils.getDaysInMonth(photoItem.year, photoItem.month)
                                val monthTips = if (photoItem.month < 10) {
                                    "0${photoItem.month}"
                                } else {
                                    photoItem.month
                                }
                                val maxTips = if (newMax < 10) {
                                    "0${newMax}"
                                } else {
                                    newMax
                                }
                                startDate = "${photoItem.year}:$monthTips:01 00:00:00"
                                endDate = "${photoItem.year}:$monthTips:$maxTips 23:59:59"
                            }

                            val dateList: List<PhotoItem> = adapter.getDateMap()[date] ?: ArrayList()

                            // Index 0 of the date's list is skipped and at most 1000 items are
                            // sent. For example, 1500 entries send indices 1..1000, and 50 entries
                            // send 49.
                            val list = if (dateList.size > 1000) {
                                dateList.subList(1, 1001)
                            } else {
                                dateList.subList(1, dateList.size)
                            }

                            val request = PhotoDetailRequest(
                                count = list.size.toString(),
                                offset = "0",
                                startDate = startDate,
                                endDate = endDate,
                                photoItems = list
                            )
                            requestPhotoDetailsInterface?.invoke("0", list.size.toString(), startDate, endDate, list)

                            // 等待该日期的照片加载完成，或加载框被关闭
                            while (!adapter.isDateLoaded(date)) {
                                if (loadingDialog?.isShowing != true) {
                                    break
                                }
                                delay(100)
                            }

                            // 确保在主线程操作 UI
                            withContext(Dispatchers.Main) {
                                dismissLoading()
                                adapter.selectDate(date, true)
                            }
                        }


                    } else {

                        // Deselection needs no loading. The header item is cleared directly and
                        // the adapter clears the rest of the date.
                        photoItem.isSelected = false
                        adapter.selectDate(date, false)


                    }
                }
            }
        })
    }

    /**
     * Does nothing while the hosting activity is finishing. Hiding the sticky views and clearing
     * selectedItem makes the next scroll rebuild the header for the new grouping.
     */
    fun setData(type: DateType?, data: List<PhotoItem>) {
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                return
            }
        }
        binding.stickyCheck.visibility = View.GONE
        binding.stickyContainer.visibility = View.GONE
        selectedItem = null
        this.mDateType = type
        // Sets both the instance type and the shared companion type.
        currentDateType = type
        galleryAdapter?.setData(type, data)


        // The fast scroller receives the new type one second later, on the RecyclerView's message
        // queue.
        binding.rvMonth.postDelayed({
            this.updateFastScrollerType(type)
        }, 1000)
    }

    /**
     * 处理StickyContainer的点击事件，包括全选
     */
    private fun handleStickContainerClick() {
        // The check icon's isSelected holds the current all-selected state, so a tap targets its
        // inverse. The flow mirrors the header-check path, but it reads dates from selectedItem
        // and refreshes the sticky check after selecting.
        if (!selectMode) return
        // 处理全选
        val isSelected = binding.stickyCheck.isSelected
        val isSelectAll = !isSelected
        if (selectedItem != null) {
            val date = when (mDateType!!) {
                DateType.Day -> selectedItem?.dateGroupByDay
                DateType.Month -> selectedItem?.dateGroupByMonth
                DateType.Year -> selectedItem?.dateGroupByYear
            }!!
            selectedDate = date
            if (isSelectAll) {

                if (galleryAdapter?.isExceedMax() == true) {
                    showToast(ResUtils.getString(R.string.select_exceed_max))
                    return
                }
                if (galleryAdapter?.isDateLoaded(date) == true) {
                    galleryAdapter?.selectDate(date, true)
                    setStickyChecked(galleryAdapter?.isDateSelected(date) == true)
                    return
                }
                // Cancelling the dialog runs confirmSelectDate, which cancels the poll, unchecks
                // the icon and deselects the date.
                showLoading {
                    confirmSelectDate(this, date)
                }
                loadJob = scope.launch {

                    var startDate = ""
                    var endDate = ""
                    if (mDateType == DateType.Day) {
                        // Same bounds as the header path, but the parts are read from
                        // selectedItem, with 0 used when selectedItem is null.
                        val monthTips = if ((selectedItem?.month ?: 0) < 10) {
                            "0${selectedItem?.month ?: 0}"
                        } else {
                            selectedItem?.month
                        }
                        val dayTips = if ((selectedItem?.day ?: 0) < 10) {
                            "0${selectedItem?.day ?: 0}"
                        } else {
                            selectedItem?.day
                        }
                        startDate = "${selectedItem?.year}:$monthTips:$dayTips 00:00:00"
                        endDate = "${selectedItem?.year}:$monthTips:$dayTips 23:59:59"
                    } else if (mDateType == DateType.Month) {
                        val newMax = DateUtils.getDaysInMonth(selectedItem!!.year, selectedItem!!.month)
                        val monthTips = if ((selectedItem?.month ?: 0) < 10) {
                            "0${selectedItem?.month ?: 0}"
                        } else {
                            selectedItem?.month
                        }
                        val maxTips = if (newMax < 10) {
                            "0${newMax}"
                        } else {
                            newMax
                        }
                        startDate = "${selectedItem?.year}:$monthTips:01 00:00:00"
                        endDate = "${selectedItem?.year}:$monthTips:$maxTips 23:59:59"
                    }

                    val dateList: List<PhotoItem> = galleryAdapter?.getDateMap()?.get(date) ?: ArrayList()

                    // Skips index 0 and caps the request at 1000 items, as in the header path.
                    val list = if (dateList.size > 1000) {
                        dateList.subList(1, 1001)
                    } else {
                        dateList.subList(1, dateList.size)
                    }

                    val request = PhotoDetailRequest(
                        count = list.size.toString(),
                        offset = "0",
                        startDate = startDate,
                        endDate = endDate,
                        photoItems = list
                    )
                    requestPhotoDetailsInterface?.invoke("0", list.size.toString(), startDate, endDate, list)

                    while (true) {
                        // 如果 adapter 已经包含这个日期的照片列表（加载完成），退出循环
                        if (galleryAdapter?.isDateLoaded(date) == true) {
                            break
                        }

                        // 如果 dialog 已经不显示了（比如用户取消了），也退出
                        if (loadingDialog?.isShowing != true) {
                            break
                        }

                        // 每隔 100ms 检查一次
                        delay(100)
                    }

                    // 确保在主线程操作 UI
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        galleryAdapter?.selectDate(date, true)
                        setStickyChecked(galleryAdapter?.isDateSelected(date) == true)
                    }
                }


            } else {
                // 取消选中日期
                setStickyChecked(false)
                galleryAdapter?.selectDate(date, false)
            }
        }
    }


    /**
     * isSelected and the drawable are always updated together, because handleStickContainerClick
     * reads isSelected back as the current state.
     */
    private fun setStickyChecked(isSelectAll: Boolean) {
        if (isSelectAll) {
            binding.stickyCheck.isSelected = true
            binding.stickyCheck.setImageResource(R.drawable.icon_pic_check)
        } else {
            binding.stickyCheck.isSelected = false
            binding.stickyCheck.setImageResource(R.drawable.icon_pic_uncheck)
        }
    }



    /**
     * Year view has no sticky header. Otherwise the header follows the adapter's sticky item for
     * the first visible position. The text and check are rewritten only when year, month or day
     * differ from the current selectedItem, so small scrolls within the same date leave them
     * alone.
     */
    private fun updateStickyHeader(dy: Int) {
        if (mDateType == DateType.Year) {
            binding.stickyContainer.visibility = View.GONE
            return
        }
        binding.stickyContainer.visibility = View.VISIBLE
        // 获取第一个可见的项目位置
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: -1

        if (firstVisibleItem < 0) {
            return
        }

        // 获取第一个可见的项目
        val firstVisibleItemData: PhotoItem? = galleryAdapter?.getStickyItem(firstVisibleItem)

        // 如果日期相同，不需要更新header
        val sameDate = selectedItem != null && firstVisibleItemData != null &&
                selectedItem!!.year == firstVisibleItemData.year &&
                selectedItem!!.month == firstVisibleItemData.month &&
                selectedItem!!.day == firstVisibleItemData.day

        if (!sameDate) {
            selectedItem = firstVisibleItemData

            binding.stickyDate.text = firstVisibleItemData!!.getDateGroupFormat(mDateType!!)
            // 更新StickyCheck状态
            setStickyChecked(selectedItem?.isSelected ?: false)
        }
        // 记录当前大标题
        if (selectedItem!!.bigTitle != "") {
            if (bigTitle != selectedItem!!.bigTitle) {
            }
        }
        bigTitle = selectedItem!!.bigTitle
    }

    /**
     * Any previous dialog is dismissed before a new one replaces it, so loadingDialog always
     * refers to the newest dialog. The polling loops watch that field's isShowing.
     */
    fun showLoading(loadingText: String = "正在加载中...", onCancel: (() -> Unit)? = null) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(context, loadingText)
        loadingDialog!!.setOnCancelCallback(onCancel)
        loadingDialog?.show()
    }

    /**
     * Dismisses only the dialog currently held in loadingDialog.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun hideFastScroller() {
        binding.fastScroller.visibility = GONE
    }

    fun showFastScroller() {
        binding.fastScroller.visibility = VISIBLE
    }

    fun setOnSelectChangedListener(onSelectChangedListener: GalleryAdapter.OnSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener
    }

    /**
     * The listener is notified before the flag changes. Leaving select mode unchecks and hides the
     * sticky icon but does not clear the adapter's selection.
     */
    fun setSelectMode(enabled: Boolean) {
        onGalleryClickListener?.onSelectModeChanged(enabled)
        selectMode = enabled
        if (selectMode) {
            binding.stickyCheck.visibility = View.VISIBLE
        } else {
            setStickyChecked(false)
            binding.stickyCheck.visibility = View.GONE
        }
    }

    fun setOnGalleryClickListener(listener: OnGalleryClickListener?) {
        onGalleryClickListener = listener
    }

    fun setSwitchViewListener(listener: SwitchViewListener?) {
        switchViewListener = listener
    }

    override fun onSelectChanged(selectItems: List<PhotoItem>) {
        TODO("Not yet implemented")
    }

    /**
     * 更新FastScroller的类型
     * @param dateType 当前日期类型
     */
    private fun updateFastScrollerType(dateType: DateType?) {
        binding.fastScroller.setType(dateType!!)
    }

    /**
     * The job is cancelled first so its main-thread select step cannot run after the date is
     * deselected here.
     */
    private fun confirmSelectDate(view: GalleryView, date: String) {
        view.loadJob?.cancel()
        view.dismissLoading()
        view.setStickyChecked(false)
        view.galleryAdapter?.selectDate(date, false)
    }

    /**
     * Cancels the header-path poll, closes the dialog and calls selectDate with false, leaving the
     * date deselected.
     */
    private fun dismissAndSelectDate(view: GalleryView, adapter: GalleryAdapter, date: String) {
        view.loadJob?.cancel()
        view.dismissLoading()
        adapter.selectDate(date, false)
    }



}
