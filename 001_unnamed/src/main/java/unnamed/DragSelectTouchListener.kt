package unnamed

import android.content.res.Resources
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.OverScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

/**
 * Item touch listener for a [RecyclerView] that selects item ranges by dragging,
 * auto-scrolls near the top and bottom edges and reports two-finger pinch scaling.
 */
class DragSelectTouchListener(triggerSize: Int? = null) : RecyclerView.OnItemTouchListener {

    // Null (most pages) takes the default edge height of 56dp.
    private val triggerSize: Int = triggerSize ?: (56 * Resources.getSystem().displayMetrics.density).toInt()

    private val handler = Handler(Looper.getMainLooper())

    // State flags
    private var selecting = false
    var armed = false

    // active dragged selection
    private var anchor = -1 // 选择的锚点（被拖拽的起始点），通常是一个项的位置（position）。
    private var current = -1 // 当前选中的项的位置，可能会随着用户手指在屏幕上的移动而变化。
    private var rangeStart = -1 // 选择范围的起始位置。
    private var rangeEnd = -1 // 选择范围的结束位置。
    private var recyclerView: RecyclerView? = null

    // edge detection / autoscroll
    private var topEdge = 0
    private var bottomEdge = 0
    private var scrollingUp = false
    private var scrollingDown = false
    private var scrollStep = 0
    private var lastX = Float.MIN_VALUE
    private var lastY = Float.MIN_VALUE

    // Callback listener for range selection and pinch scaling
    fun interface SelectionListener {
        fun selectRange(start: Int, end: Int, selected: Boolean)
        fun onScale(scaleFactor: Float) {}
        fun onGestureEnd() {}
    }

    var listener: SelectionListener? = null

    /* The pages name the listener by these names too. */
    var onDragSelectListener: SelectionListener?
        get() = listener
        set(value) { listener = value }
    var selectionListener: SelectionListener?
        get() = listener
        set(value) { listener = value }

    /** Select mode (RecycleBinView's name): while on, a horizontal drag may start a range selection. */
    var selectMode: Boolean
        get() = armed
        set(value) { armed = value }

    fun setDragSelectListener(l: SelectionListener?) {
        listener = l
    }

    // Scroller that drives the auto-scroll near the edges
    private var scroller: OverScroller? = null

    // gesture support for pinch (multi-touch)
    private var multiTouch = false
    private var downX = 0f
    private var downY = 0f
    private val startFirst = PointF()
    private val startSecond = PointF()
    private val currentFirst = PointF()
    private val currentSecond = PointF()

    // auto-scroll runnable for edge autoscroll
    private val autoScroller = object : Runnable {
        override fun run() {
            if (!scrollingUp && !scrollingDown) return
            autoScrollStep(scrollStep)
            handler.postDelayed(this, 25)
        }
    }

    // fling runnable driven by the OverScroller
    private val flinger = object : Runnable {
        override fun run() {
            val s = scroller ?: return
            // The scroller acts only as a timer. Each frame scrolls by scrollStep, not by the
            // scroller's offset.
            if (s.computeScrollOffset()) {
                autoScrollStep(scrollStep)
                recyclerView!!.postOnAnimation(this)
            }
        }
    }

    /**
     * Start from the cleared state, so every position is -1 and the last coordinates are unset.
     */
    init {
        reset()
    }

    private fun autoScrollStep(step: Int) {
        // Limit each step to 16 pixels in either direction
        var max = (step.coerceAtMost(16)).let { if (step > 0) it else (-16).coerceAtLeast(step) }
        recyclerView!!.let { rv ->
            rv.scrollBy(0, max)
            // after scrolling, update selection at last known coords
            if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
                selectAt(rv, lastX, lastY)
            }
        }
    }

    /**
     * Any exception while reading the pointer count is treated as not two-finger.
     */
    private fun isTwoFinger(event: MotionEvent): Boolean = runCatching { event.pointerCount >= 2 }.getOrElse { false }

    override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
        // Armed but not selecting yet: a horizontal drag starts the selection,
        // a second pointer starts a multi-touch gesture
        if (armed && !selecting) {
            val action = ev.actionMasked and MotionEvent.ACTION_MASK
            if (action == MotionEvent.ACTION_DOWN) {

                // Record the initial down point to detect drag intention
                downX = ev.x
                downY = ev.y

                // Initialize edge-related fields
                recyclerView = rv
                val h = rv.height
                // Scrolling up starts only once the finger is more than 20 px above the view's
                // top. Scrolling down starts within triggerSize of the bottom.
                topEdge = -20
                bottomEdge = h - triggerSize


                // Not consuming DOWN lets children still receive it if no drag follows.
                return false // Wait for ACTION_MOVE to decide
            }

            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                if (isTwoFinger(ev)) {
                    multiTouch = true
                    startFirst.set(ev.getX(0), ev.getY(0))
                    startSecond.set(ev.getX(1), ev.getY(1))
                    // not intercepting until move — allow children to handle first pointer if needed
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // If we're dragging horizontally (drag intention) or multi-touch detected, intercept
                if (multiTouch || (kotlin.math.abs(ev.x - downX) - kotlin.math.abs(ev.y - downY) > 20)) {
                    rv.requestDisallowInterceptTouchEvent(true)
                    // Select item under pointer
                    val child = rv.findChildViewUnder(ev.x, ev.y)
                    if (child != null) {
                        // A result of -1 is skipped below.
                        val pos = rv.getChildAdapterPosition(child)
                        if (pos != -1 && current != pos) {
                            anchor = pos
                            current = pos
                            updateRange()

                            // 立即初始化选择状态
                            startSelection(pos)
                        }
                    }

                    return true // intercept
                }
            }
            // else allow other children to handle first pointer (single-touch)
        } else if (!selecting) {
            // Not armed: only a two-finger gesture is intercepted
            val action = ev.actionMasked and MotionEvent.ACTION_MASK
            if (action == MotionEvent.ACTION_POINTER_DOWN && isTwoFinger(ev)) {
                multiTouch = true
                startFirst.set(ev.getX(0), ev.getY(0))
                startSecond.set(ev.getX(1), ev.getY(1))
                return false
            }
            if (action == MotionEvent.ACTION_MOVE && multiTouch && isTwoFinger(ev)) {
                rv.requestDisallowInterceptTouchEvent(true)
                return true
            }
        } else {

            // if already selecting, intercept moves to keep selection stable
            if (rv.adapter!!.itemCount != 0) {
                rv.requestDisallowInterceptTouchEvent(true)

                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new DOWN or a second pointer clears selecting, so the following events
                        // take the non-selecting branches.
                        reset() // 确保清空之前的状态
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // 多指按下时结束拖拽选择
                        reset()
                    }
                }
                // Initialize edge-related fields
                recyclerView = rv
                val h = rv.height
                topEdge = -20
                bottomEdge = h - triggerSize
                return true
            }
            return false
        }

        return false
    }

    // 统一的范围更新逻辑
    private fun updateRange() {
        val l = listener ?: return
        // -1 means no anchor or current yet, so there is nothing to report.
        if (anchor == -1 || current == -1) return

        val start = minOf(anchor, current)
        val end = maxOf(anchor, current)
        val oldStart = rangeStart
        val oldEnd = rangeEnd
        // 与上一次记录的范围比较，只处理差异部分
        if (oldStart != -1 && oldEnd != -1) {
            // 起点移动：向右收缩时取消选中，向左扩张时选中新增区域
            if (start > oldStart) {
                l.selectRange(oldStart, start - 1, false) // false = deselect
            } else if (start < oldStart) { // 范围向左扩张，需要选中新增区域 (start 到 oldStart - 1)
                l.selectRange(start, oldStart - 1, true) // true = select
            }

            // 终点移动：向右扩张时选中新增区域，向左收缩时取消选中
            if (end > oldEnd) { // 范围向右扩张，需要选中新增区域 (oldEnd + 1 到 end)
                l.selectRange(oldEnd + 1, end, true) // true = select
            } else if (end < oldEnd) {
                l.selectRange(end + 1, oldEnd, false) // false = deselect
            }
        } else if (end - start == 1) {
            l.selectRange(start, start, true) // true = select
        } else {
            // 没有记录的范围时直接选中整个范围
            l.selectRange(start, end, true) // true = select
        }

        // 更新记录的范围
        rangeStart = start
        rangeEnd = end
    }

    private fun reset() {
        selecting = false
        anchor = -1
        current = -1
        rangeStart = -1
        rangeEnd = -1
        handler.removeCallbacks(autoScroller)
        scrollingUp = false
        scrollingDown = false
        lastX = Float.MIN_VALUE
        lastY = Float.MIN_VALUE
        stopFling()
    }

    // 开始拖拽选择，以 position 为锚点
    fun startSelection(position: Int) {
        selecting = true
        // reset() never clears armed, so once set, later horizontal drags can start a selection
        // again.
        armed = true
        anchor = position
        current = position
        rangeStart = position // 初始范围就是单个项
        rangeEnd = position
    }

    // DragSelectTouchListener 中的 startFling 方法
    private fun startFling() {
        recyclerView?.let { rv ->
            val ctx = rv.context
            if (scroller == null) scroller = OverScroller(ctx, LinearInterpolator())
            // A running scroller is left alone, so repeated edge hits don't restart it.
            if (scroller!!.isFinished) {
                rv.removeCallbacks(flinger)
                // A long distance and duration keep computeScrollOffset true until stopFling
                // aborts it.
                scroller?.startScroll(0, scroller!!.currY, 0, 5000, 100000)
                rv.postOnAnimation(flinger)
            }
        }
    }

    private fun stopFling() {
        scroller?.let {
            if (!it.isFinished) {
                recyclerView?.removeCallbacks(flinger)
                it.abortAnimation()
            }
        }
    }

    private fun selectAt(rv: RecyclerView, rawX: Float, rawY: Float) {
        // Values above the top are pinned to 0, values at or past the bottom to the view height.
        val y = if (rawY < 0) 0f else if (rawY >= rv.height) rv.height.toFloat() else rawY
        val child = rv.findChildViewUnder(rawX, y)
        if (child != null) {
            val pos = rv.getChildAdapterPosition(child)
            // Skipping an unchanged position avoids re-reporting the same range.
            if (pos != -1 && current != pos) {
                // 游标滑动时只更新 'current' 位置
                current = pos
                updateRange() // updateRange 会根据新的 current 处理范围差异
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) {
        if (selecting) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // While auto-scrolling, selection follows autoScrollStep at the stored
                    // coordinates instead.
                    if (!scrollingUp && !scrollingDown) {
                        selectAt(rv, ev.x, ev.y)
                    }
                    // decide scrolling by y position
                    val y = ev.y.toInt()
                    if (y < topEdge) {
                        // These coordinates are stored so that each auto-scroll step re-selects
                        // under the finger.
                        lastX = ev.x; lastY = ev.y
                        // The step grows with the distance past the edge. For y = -80, it is
                        // -(60)/6 = -10 px.
                        scrollStep = - (topEdge - y) / 6
                        if (!scrollingUp) {
                            scrollingUp = true
                            startFling()
                        }
                    } else if (y > bottomEdge) {
                        lastX = ev.x; lastY = ev.y
                        // With bottomEdge 900 and y 960, the step is 60/6 = 10 px.
                        scrollStep = ((y - bottomEdge) / 6)
                        if (!scrollingDown) {
                            scrollingDown = true
                            startFling()
                        }
                    } else {
                        scrollingDown = false
                        scrollingUp = false
                        lastX = Float.MIN_VALUE
                        lastY = Float.MIN_VALUE
                        stopFling()
                    }
                }
                // Lifting any pointer also ends the selection.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                    reset()
                }
            }
        } else {
            // handle multi-touch gesture when not selecting
            val action = ev.actionMasked and MotionEvent.ACTION_MASK
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    if (multiTouch && isTwoFinger(ev)) {
                        currentFirst.set(ev.getX(0), ev.getY(0))
                        currentSecond.set(ev.getX(1), ev.getY(1))
                        // compute scale factor relative to start
                        val dxNow = currentSecond.x - currentFirst.x
                        val dyNow = currentSecond.y - currentFirst.y
                        val distNow = sqrt((dyNow * dyNow + dxNow * dxNow).toDouble())
                        val dxStart = startSecond.x - startFirst.x
                        val dyStart = startSecond.y - startFirst.y
                        val distStart = sqrt((dyStart * dyStart + dxStart * dxStart).toDouble())
                        // For example, a start distance of 200 and a current distance of 300 give
                        // 1.5. If both start points coincide, distStart is 0 and the ratio is
                        // Infinity or NaN.
                        listener?.onScale((distNow / distStart).toFloat())
                    }
                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (multiTouch) {
                        listener?.onGestureEnd() // 手势结束时调用回调
                    }
                    // The points are cleared so the next gesture measures from its own start.
                    startFirst.set(0f,0f); startSecond.set(0f,0f)
                    currentFirst.set(0f,0f); currentSecond.set(0f,0f)
                    multiTouch = false
                }
            }
        }
    }

    /**
     * Children's disallow requests are ignored, so interception keeps following the flags above.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // no-op
    }
}

/** The range-selection listener under the names its callers use. */
/** The same listener for pages that override the range under the name onSelectRange. */
interface DragSelectListener : DragSelectTouchListener.SelectionListener {
    fun onSelectRange(start: Int, end: Int, isSelected: Boolean) {}

    override fun selectRange(start: Int, end: Int, selected: Boolean) = onSelectRange(start, end, selected)
}
typealias OnDragSelectListener = DragSelectTouchListener.SelectionListener
