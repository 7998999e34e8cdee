/*
 * Draws a vertical fast-scroll handle and, while it is dragged, a column of year labels placed by
 * their fraction of the view height. A touch that starts inside the visible handle begins a drag:
 * onTouchEvent records where the finger grabbed it and widens it through setBubbleExpanded. Each
 * event then goes through moveHandleTo, which turns the finger position into a 0..1 fraction,
 * moves the handle with setHandleOffset and reports the fraction. On release the handle collapses
 * and pendingRunnable is posted on uiHandler to hide it after 2500 ms unless a new drag has begun.
 * setYearMarkers stores the markers, filterMarkers thins them, addTimelineMarkers builds label
 * views and layoutTimelineViews places them, while updateVisibility derives what is shown from
 * userDriving, handleTouched and keepVisible.
 */
package com.welririx.trimphotolib.views.gallery.fastscroll.legacy

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.module.picLib.view.BubbleView

import unnamed.ColorResolver
import unnamed.DensityUtils
import unnamed.TimelineLayoutRunnable
import unnamed.YearMarker

class LegacyStyleFastScrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Used only to stop a running scroll when a drag starts; when null, that step is skipped.
     */
    var recyclerView: RecyclerView? = null

    var onHandleDragStarted: (() -> Unit)? = null

    var onHandleDragEnded: (() -> Unit)? = null

    /**
     * Gets the handle's top as a 0..1 fraction of its travel range on every down, move, up and
     * cancel of a drag.
     */
    var onHandleDragFractionChanged: ((Float) -> Unit)? = null

    /**
     * Gets true when a drag begins and false when it ends.
     */
    private var userDrivingListener: ((Boolean) -> Unit)? = null

    /**
     * True only between a handle down and its up or cancel; moves and ups are handled only while
     * it is set.
     */
    private var userDriving = false
    /**
     * Stays true after release until pendingRunnable runs, so the handle stays shown during the
     * hide delay.
     */
    private var handleTouched = false
    /** Set once a drag is released: the handle then stays shown. */
    var keepVisible = false
    private var yearMarkers: List<YearMarker> = emptyList()
    /**
     * Gap between the handle's top and the finger at touch down, so the handle keeps its grab
     * point instead of jumping its top to the finger.
     */
    private var touchOffset = 0f

    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Runs after the delay but hides nothing if a new drag has started; removing callbacks before
     * each post leaves at most one pending.
     */
    val pendingRunnable = Runnable {
        if (!userDriving) {
            handleTouched = false
            updateVisibility()
        }
    }
    // View
    val handleView: BubbleView by lazy(LazyThreadSafetyMode.NONE) { BubbleView(context) }
    val bubbleTextView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            setBackgroundResource(drawable.bg_timeline)
            setPadding(
                DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f),
                DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f)
            )
            setTextColor(ColorResolver.getColor(context, color.fn_text_default))
            textSize = 12f
            text = ""
            visibility = INVISIBLE
        }
    }
    val timelineContainer: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Starts empty; setYearMarkers keeps it equal to yearMarkers so onSizeChanged can rebuild the
     * labels once a real height exists.
     */
    var pendingYearMarkers: List<YearMarker> = yearMarkers

    init {
        clipChildren = false
        clipToPadding = false
        isClickable = false
        isFocusable = false
        // The container is added before the handle, so FrameLayout draws the handle above the
        // labels.
        removeAllViews()

        // 타임라인 컨테이너 추가
        addView(timelineContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // 핸들뷰
        val handleSize = DensityUtils.dpToPx(context, 32f)
        // setHandleOffset sets y directly, so vertical gravity only decides where the handle sits
        // before the first drag.
        val handleParams = LayoutParams(handleSize, handleSize).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        addView(handleView, handleParams)

        // 초기 상태의 bubbleTextView는 invisible
        bubbleTextView.visibility = INVISIBLE

        handleView.visibility = INVISIBLE


        updateVisibility()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Label positions are scaled by height, so labels are rebuilt on every size change to a
        // non-zero height.
        if (h > 0 && pendingYearMarkers.isNotEmpty()) {
            addTimelineMarkers(pendingYearMarkers)
            updateVisibility()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A down counts only if it lands inside the handle bounds; later events count only while a
        // drag is active; everything else, or any event while this view or the handle is not
        // visible, goes to FrameLayout.
        val handleHit = visibility == VISIBLE && handleView.visibility == VISIBLE &&
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val left = handleView.x
                        val top = handleView.y
                        val right = left + handleView.width
                        val bottom = top + handleView.height
                        event.x in left..right && event.y in top..bottom
                    }
                    else -> userDriving
                }
        if (!handleHit) return super.onTouchEvent(event)

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The parent is stopped from taking over the gesture, and the list's own scroll is
                // stopped so it doesn't move against the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                recyclerView?.stopScroll()
                uiHandler.removeCallbacks(pendingRunnable)
                userDriving = true
                handleTouched = true
                val top = handleView.y
                // Example: handle top 300, touch 310 gives offset 10; a touch below the handle is
                // clamped to its height.
                touchOffset = (event.y - top).coerceIn(0f, handleView.height.toFloat())
                setBubbleExpanded(true) // <-- 핸들 터치 시 확장
                onHandleDragStarted?.invoke()
                userDrivingListener?.invoke(true)
                moveHandleTo(event.y)
                true
            }
            MotionEvent.ACTION_MOVE -> if (userDriving) {
                moveHandleTo(event.y)
                true
            } else false
            // The last position is applied before userDriving is cleared, so the final fraction is
            // still reported.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (userDriving) {
                moveHandleTo(event.y)
                userDriving = false
                setBubbleExpanded(false) // <-- 터치 종료 시 원복
                userDrivingListener?.invoke(false)
                onHandleDragEnded?.invoke()
                uiHandler.removeCallbacks(pendingRunnable)
                uiHandler.postDelayed(pendingRunnable, 2500)
                if (event.actionMasked == MotionEvent.ACTION_UP) super.performClick()
                true
            } else false
            else -> super.onTouchEvent(event)
        }
    }

    fun setBubbleExpanded(expanded: Boolean) {
        // Legacy: 항상 원형, 확장 시 가로로 펼침
        val params = handleView.layoutParams as? LayoutParams ?: return
        // Width is 195dp expanded and 32dp collapsed; layoutParams is reassigned only on a change.
        val width = DensityUtils.dpToPx(context, if (expanded) 195f else 32f)
        if (params.width != width) {
            params.width = width
            handleView.layoutParams = params
        }
        if (expanded && yearMarkers.isNotEmpty()) {
            // Labels are created on the first expand if none exist; otherwise they are only
            // repositioned with the current height.
            if (timelineContainer.childCount == 0) {
                addTimelineMarkers(yearMarkers)
            } else {
                layoutTimelineViews(filterMarkers(yearMarkers))
            }
        }
        bubbleTextView.visibility = if (expanded) VISIBLE else INVISIBLE
        handleView.binder.tvDate.visibility = if (expanded) VISIBLE else INVISIBLE // bubble 안의 text뷰
        timelineContainer.visibility = if (expanded && yearMarkers.isNotEmpty()) VISIBLE else INVISIBLE
    }

    fun moveHandleTo(touchY: Float) {
        // Travel range is height minus handle height, floored at 1 to avoid dividing by zero.
        // Example: height 1000, handle 100, touch 560, offset 10 gives top 550 and fraction
        // 550/900 ≈ 0.611.
        val available = (height - handleView.height).let { if (it < 1) 1 else it }
        val top = touchY - touchOffset
        val coerced = top.coerceIn(0f, available.toFloat())
        val fraction = coerced / available
        setHandleOffset(fraction)
        onHandleDragFractionChanged?.invoke(fraction)
    }

    fun setBubbleText(text: CharSequence?) {
        // A null text becomes empty.
        handleView.getTextView().text = text?.toString() ?: ""
    }

    fun setHandleOffset(fraction: Float) {
        // Here the range is floored at 0, so on a view shorter than the handle y stays 0.
        val available = (height - handleView.height).let { if (it < 0) 0 else it }
        val y = fraction.coerceIn(0f, 1f) * available
        handleView.y = y
    }

    fun setOnUserDrivingChangedListener(listener: ((Boolean) -> Unit)?) {
        userDrivingListener = listener
    }

    /**
     * Alpha changes with visibility because updateVisibility needs both VISIBLE and alpha above 0.
     */
    fun setVisibleByUserAction(visible: Boolean) {
        if (visible) {
            visibility = VISIBLE
            alpha = 1f
        } else {
            visibility = GONE
            alpha = 0f
        }
        updateVisibility()
    }

    fun setYearMarkers(markers: List<YearMarker>) {
        this.yearMarkers = markers
        pendingYearMarkers = markers
        // Without a height the build is posted to run later; onSizeChanged also rebuilds from
        // pendingYearMarkers.
        if (height > 0) {
            addTimelineMarkers(markers)
            updateVisibility()
        } else {
            post { addTimelineMarkers(markers); updateVisibility() }
        }
    }

    // 직전 마커와의 간격이 20dp 미만인 마커는 제외
    fun filterMarkers(markers: List<YearMarker>): List<YearMarker> {
        // Zero or one marker, or an unmeasured view, returns the list unchanged.
        if (markers.size <= 1 || height <= 0) return markers
        val minPx = DensityUtils.dpToPx(context, 20f).toFloat()
        val availablePx = height.toFloat()
        val filtered = mutableListOf<YearMarker>()
        markers.forEachIndexed { i, yearMarker ->
            if (i == 0) {
                filtered.add(yearMarker)
            } else {
                val lastFiltered = filtered.lastOrNull()
                if (lastFiltered != null) {
                    // Spacing is measured from the last kept marker, not the previous input.
                    // Example: height 2000, minPx 40, fractions 0.10, 0.105, 0.12: 0.105 is 10px
                    // away and dropped, 0.12 is 40px from 0.10 and kept; a lower fraction gives a
                    // negative gap and is dropped.
                    val diff = (yearMarker.fraction - lastFiltered.fraction) * availablePx
                    if (diff >= minPx) {
                        filtered.add(yearMarker)
                    }
                }
            }
        }
        return filtered
    }

    // mark view
    fun addTimelineMarkers(markers: List<YearMarker>) {
        // Old labels go first, so repeated calls don't stack duplicates.
        timelineContainer.removeAllViews()
        val filtered = filterMarkers(markers)

        filtered.forEach { m ->
            val tv = AppCompatTextView(context).apply {
                // background
                setBackgroundResource(drawable.bg_timeline)
                setPadding(
                    DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f),
                    DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f)
                )
                setTextColor(ColorResolver.getColor(context, color.fn_text_default))
                textSize = 12f
                text = ""
                visibility = INVISIBLE
                this.text = m.label
                visibility = VISIBLE
            }
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.TOP
            }
            timelineContainer.addView(tv, lp)
        }
        // Labels are placed now, and TimelineLayoutRunnable is posted to the container with the
        // same filtered list.
        layoutTimelineViews(filtered)
        timelineContainer.post(TimelineLayoutRunnable(this, filtered))
    }

    fun layoutTimelineViews(markers: List<YearMarker>) {
        if (markers.isEmpty()) return
        val childrenCount = timelineContainer.childCount
        val children = ArrayList<View>()
        for (i in 0 until childrenCount) {
            timelineContainer.getChildAt(i)?.let { children.add(it) }
        }
        // Every label shares one x, 195dp left of the right edge, the left edge of the expanded
        // handle.
        val containerWidth = width.toFloat() - DensityUtils.dpToPx(context, 195f)
        children.forEachIndexed { index, view ->
            val m = markers.getOrNull(index)
            if (m != null) {
                // x는 고정, y축은 위치 퍼센트 따라감
                view.x = containerWidth
                // y scales by the full height, not the handle's travel range.
                view.y = m.fraction.coerceIn(0f, 1f) * height
            }
        }
    }

    // Visiblity...
    fun updateVisibility() {
        // Matches the state setVisibleByUserAction sets for visible.
        val visibleByUser = visibility == VISIBLE && alpha > 0f
        val shouldShowHandle = handleTouched || userDriving || keepVisible
        // The timeline shows only during a drag, while the handle can stay shown after release
        // through handleTouched or keepVisible.
        val shouldShowTimeline = visibleByUser && yearMarkers.isNotEmpty() && userDriving
        handleView.visibility = if (visibleByUser && shouldShowHandle) VISIBLE else INVISIBLE
        timelineContainer.visibility = if (shouldShowTimeline) VISIBLE else INVISIBLE
    }

    /** The pickers' name for [refreshViews]. */
    fun refresh() = refreshViews()

    fun refreshViews() {
        // call invalidate
        timelineContainer.invalidate()
        handleView.invalidate()
    }

    // hide after x sec
    fun scheduleHide() {
        // Does nothing during a drag; otherwise restarts the 2500 ms hide timer.
        if (!userDriving) {
            uiHandler.removeCallbacks(pendingRunnable)
            uiHandler.postDelayed(pendingRunnable, 2500)
        }
    }
}
