/*
 * Draws a vertically scrolling, wrap-around wheel of whole numbers from startNumber to endNumber
 * and lets the user drag or fling it until it settles on the row nearest the center. A fixed pool
 * of Cell objects each holds an index into numbers and a y offset. Touch moves and scroller steps
 * both turn into pixel deltas for moveCells, which shifts the cells, moves any that leave one end
 * round to the other, and updates currentIndex and currentNumber when a cell reaches the center.
 * onMeasure must run before drawing or touch handling, because it sets rowHeight, minY, maxY and
 * the first cell layout. When a TimePicker is attached, each change of the centered number is
 * written back to it and turned into a total number of seconds.
 */
package com.lorviro.nativevideo.modules.media.video.views.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import com.lorviro.nativevideo.R
import unnamed.DensityUtil

open class NumberPicker : View {

    //当前显示元素下标
    open var currentIndex = 0

    //数据
    lateinit var numbers: IntArray

    private var textColor = 0
    private var textSize = 0f
    /**
     * Lower bound of the range; numbers[i] is startNumber + i, so a value v sits at index v -
     * startNumber.
     */
    private var startNumber = 0
    /**
     * Inclusive upper bound; its digit count also decides the sample string measured in the
     * constructor.
     */
    open var endNumber = 0
    open var currentNumber = 0

    //文字垂直间距
    private var verticalSpacing = 0
    /**
     * Optional label drawn to the right of the centered number; null draws nothing and skips its
     * measurement.
     */
    private var flagText: String? = null
    private var flagTextColor = 0
    private var flagTextSize = 0f
    private var backgroundColor = 0

    //总共显示行数
    private var rowNumber = 0

    /**
     * Uses the paging slop, so a move must pass this many pixels before dragging starts.
     */
    private var touchSlop = 0
    /**
     * The band one row tall around the vertical center; fades are painted above and below it.
     */
    protected var viewRect: RectF? = null
    /**
     * Last y position seen, from a touch or from a scroller; every delta is taken against it, so
     * it is reset whenever the source of positions changes.
     */
    protected var scrollOffset = 0
    var currentY = 0
    var deltaY = 0
    /**
     * Text height plus verticalSpacing; the distance between neighbouring cell offsets.
     */
    protected var rowHeight = 0
    protected var dragging = false
    protected var velocityTracker: VelocityTracker? = null
    /**
     * When set, changes of the centered number are copied into its minuteValue or secondValue,
     * depending on which of its pickers this is.
     */
    var timePicker: TimePicker? = null

    open fun getmRowNumber(): Int {
        return rowNumber
    }

    /**
     * If set, it is indexed by cell index, so it needs at least numbers.size entries.
     */
    open var displayValues: Array<String>? = null
    private var textPaint: TextPaint? = null
    private var flagPaint: TextPaint? = null
    protected var strokePaint: Paint? = null
    private var topFadePaint: Paint? = null
    private var bottomFadePaint: Paint? = null
    private var textBounds: Rect? = null
    private var flagBounds: Rect? = null
    protected var viewWidth = 0
    protected var viewHeight = 0
    /**
     * Holds rowNumber + 4 cells, allocated in initNumbers and filled in initCells.
     */
    protected var cells: Array<Cell?>? = null
    private var minFlingVelocity = 0
    private var maxFlingVelocity = 0
    /**
     * minY and maxY lie three rows above and below the center; moveCells recycles cells that go a
     * row beyond them.
     */
    protected var minY = 0
    protected var maxY = 0
    /**
     * flingScroller drives free flings, and snapScroller drives the short aligning move that
     * follows.
     */
    private var flingScroller: Scroller? = null
    private var snapScroller: Scroller? = null
    protected var scrollState = 0
    /**
     * Last masked touch action; onDraw snaps only after an ACTION_UP once the fling has ended.
     */
    var touchAction = MotionEvent.ACTION_CANCEL

    constructor(context: Context?) : this(context, null) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}
    /**
     * Attributes are read first, because initNumbers clamps them. The paints and text bounds are
     * built next, because onMeasure relies on them.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val density = resources.displayMetrics.density
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.NumberPicker,
                defStyle, 0)
        textColor = ta.getColor(R.styleable.NumberPicker_pickerTextColor,
                DEFAULT_TEXT_COLOR)
        textSize = ta.getDimension(R.styleable.NumberPicker_pickerTextSize, density * 32)
        startNumber = ta.getInteger(R.styleable.NumberPicker_startNumber, 0)
        endNumber = ta.getInteger(R.styleable.NumberPicker_endNumber, 0)
        currentNumber = ta.getInteger(R.styleable.NumberPicker_currentNumber, 0)
        verticalSpacing = ta.getDimension(R.styleable.NumberPicker_verticalSpacing, density * 16).toInt()
        flagText = ta.getString(R.styleable.NumberPicker_flagText)
        flagTextColor = ta.getColor(R.styleable.NumberPicker_flagTextColor,
                DEFAULT_FLAG_TEXT_COLOR)
        flagTextSize = ta.getDimension(R.styleable.NumberPicker_flagTextSize, density * 12)
        backgroundColor = ta.getColor(R.styleable.NumberPicker_backgroundColor,
                DEFAULT_BACKGROUND_COLOR)
        rowNumber = ta.getInteger(R.styleable.NumberPicker_rowNumber, 5)
        ta.recycle()
        initNumbers()
        textPaint = TextPaint()
        textPaint!!.setTextSize(textSize)
        textPaint!!.setColor(textColor)
        textPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.setTextAlign(Paint.Align.CENTER)
        flagPaint = TextPaint()
        flagPaint!!.setTextSize(flagTextSize)
        flagPaint!!.setColor(flagTextColor)
        flagPaint!!.setFlags(Paint.ANTI_ALIAS_FLAG)
        flagPaint!!.setTextAlign(Paint.Align.LEFT)
        strokePaint = Paint()
        strokePaint!!.setColor(textColor)
        strokePaint!!.setStyle(Paint.Style.STROKE)
        strokePaint!!.setStrokeWidth(density * 2)
        topFadePaint = Paint()
        bottomFadePaint = Paint()
        textBounds = Rect()
        flagBounds = Rect()
        // The sample string has one zero per digit of endNumber, e.g. 59 gives "00"; its bounds
        // serve as the size of one number for layout.
        val tempStr = java.lang.String.valueOf(endNumber)
        var tempStrB = ""
        for (i in 0 until tempStr.length) {
            tempStrB += "0"
        }
        textPaint!!.getTextBounds(tempStrB, 0, tempStrB.length, textBounds)
        if (flagText != null) flagPaint!!.getTextBounds(flagText, 0, flagText!!.length, flagBounds)
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledPagingTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        // Caps fling speed at an eighth of the system maximum.
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity / 8
        flingScroller = Scroller(context)
        snapScroller = Scroller(context, DecelerateInterpolator(2.5f))
    }

    /**
     * Moves the wheel so the cells line up on the row grid. Example: minY 100, rowHeight 60, cell
     * 0 at 125 gives round(25/60)=0, so the target is 100 and the delta is -25; at 135 the delta
     * is +25. Nothing happens while a snap is still running.
     */
    protected fun snapToNearest() {
        if (snapScroller!!.isFinished) {
            // startScroll begins at 0, so computeScroll's deltas must also start from 0.
            scrollOffset = 0
            val offsetDelta = minY + Math.round((cells!![0]!!.offset - minY).toFloat() / rowHeight) * rowHeight - cells!![0]!!.offset
            if (offsetDelta != 0) {
                snapScroller!!.startScroll(0, 0, 0, offsetDelta, 300)
            }
        }
    }

    /**
     * Each cell that passes beyond the bottom or top moves by rowNumber + 2 rows to the other end,
     * and its index shifts by the same count, wrapped into 0..numbers.size-1. With rowNumber 5
     * that is 7 rows.
     */
    protected fun moveCells(offsetY: Int) {
        for (i in cells!!.indices) {
            cells!![i]!!.offset += offsetY

            //滚动到底部
            if (cells!![i]!!.offset >= maxY + rowHeight) {
                cells!![i]!!.offset -= (rowHeight * (rowNumber + 2))
                cells!![i]!!.index = cells!![i]!!.index - (rowNumber + 2)
                while (cells!![i]!!.index < 0) {
                    cells!![i]!!.index = cells!![i]!!.index + numbers.size
                }
            }
            if (cells!![i]!!.offset <= minY - rowHeight) {

                //滚动到顶部
                cells!![i]!!.offset += rowHeight * (rowNumber + 2)
                cells!![i]!!.index = cells!![i]!!.index + (rowNumber + 2)
                while (cells!![i]!!.index > numbers.size - 1) {
                    cells!![i]!!.index = cells!![i]!!.index - numbers.size
                }
            }
            // A cell within a quarter row of the vertical center becomes the current one.
            if (Math.abs(cells!![i]!!.offset - viewHeight / 2) < rowHeight / 4) {
                currentIndex = cells!![i]!!.index
                val tempNum = currentNumber
                currentNumber = numbers[currentIndex]
                if (tempNum != currentNumber && timePicker != null) {
                    if (this == timePicker!!.minutePicker) {
                        timePicker!!.minuteValue = currentNumber
                    } else if (this == timePicker!!.secondPicker) {
                        timePicker!!.secondValue = currentNumber
                    }
                    if (timePicker!!.listener != null) {
                        val minute = "${timePicker!!.minuteValue}"
                        val second = "${timePicker!!.secondValue}"
                        val listener = timePicker!!.listener!!
                        // Minute and second are joined with ":" and split again; 2 and 5 give
                        // "2:5", which gives 2*60+5 = 125. A part that does not parse counts as 0.
                        val parts = "$minute:$second".split(":")
                        //分:秒 换算为总秒数
                        listener.owner.pickedSeconds = (parts[0].toIntOrNull() ?: 0) * 60 + (parts[1].toIntOrNull() ?: 0)
                    }
                }
            }
        }
    }

    /**
     * Cell i starts i rows below minY, so cell 3 sits at the center with currentIndex. Indices are
     * wrapped: with 60 numbers and currentIndex 0, cell 0 gets -3, which becomes 57.
     */
    protected fun initCells() {
        for (i in cells!!.indices) {
            val index = currentIndex - 3 + i
            val offset = minY + i * rowHeight
            cells!![i] = Cell()
            cells!![i]!!.index = index
            cells!![i]!!.offset = offset
            if (index > numbers.size - 1 || index < 0) {
                cells!![i]!!.index = ((index % numbers.size) + numbers.size) % numbers.size
            }
        }
    }

    /**
     * Runs the fling scroller first. Once it ends, the state goes idle and the snap scroller is
     * run, and when both have ended there is nothing to do. Each step passes the change since the
     * last position to moveCells.
     */
    final override fun computeScroll() {
        var scroller = flingScroller
        if (scroller!!.isFinished) {
            if (scrollState != SCROLL_STATE_IDLE) scrollState = SCROLL_STATE_IDLE
            scroller = snapScroller
            if (scroller!!.isFinished) return
        }
        scroller.computeScrollOffset()
        currentY = scroller.currY
        deltaY = currentY - scrollOffset
        moveCells(deltaY)
        invalidate()
        scrollOffset = currentY
    }

    /**
     * Throws for a negative bound, then clamps: endNumber is raised to startNumber, and
     * currentNumber is held inside the range. For example, 0..59 with current 70 becomes current
     * 59 at index 59.
     */
    protected fun initNumbers() {
        if (startNumber < 0 || endNumber < 0) throw IllegalArgumentException("number can not be negative")
        if (startNumber > endNumber) endNumber = startNumber
        if (currentNumber < startNumber) currentNumber = startNumber
        if (currentNumber > endNumber) currentNumber = endNumber
        numbers = IntArray(endNumber - startNumber + 1)
        var i = 0
        while (i < numbers.size) {
            numbers[i] = startNumber + i
            i++
        }
        currentIndex = currentNumber - startNumber
        cells = arrayOfNulls(rowNumber + 4)
    }

    final override fun onDraw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
        // Places the flag half a number width, plus a small gap, right of the horizontal center,
        // and 7dp below the vertical center.
        flagText?.let { flag -> canvas.drawText(flag, ((viewWidth + textBounds!!.width() + 6
                + DensityUtil.dpToPx(context, 10f)) / 2).toFloat(), (viewHeight / 2
                + DensityUtil.dpToPx(context, 7f)).toFloat(), flagPaint!!) }
        for (i in cells!!.indices) {
            val index = cells!![i]!!.index
            // Skips any index outside the range instead of drawing it.
            if (index < 0 || index > endNumber - startNumber) continue
            var num: String? = null
            num = if (displayValues != null) displayValues!![index] else java.lang.String.valueOf(numbers[index])
            // Adding half the text height puts the text's vertical middle roughly on the cell
            // offset.
            canvas.drawText(num, (viewWidth / 2).toFloat(), (cells!![i]!!.offset + textBounds!!.height() / 2).toFloat(), textPaint!!)
        }
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewRect!!.top, topFadePaint!!)
        canvas.drawRect(0f, viewRect!!.bottom, viewWidth.toFloat(), viewHeight.toFloat(), bottomFadePaint!!)
        // onDraw runs on each invalidate, so a snap begins on the first frame after the fling
        // ends; the finished-check in snapToNearest stops it from restarting mid-snap.
        if (MotionEvent.ACTION_UP == touchAction && flingScroller!!.isFinished) {
            snapToNearest()
        }
    }

    /**
     * EXACTLY specs are used as given. Otherwise the size comes from the text bounds.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY) viewWidth = widthSize else {
            // Width is padding plus one number, the flag width and a 6px gap.
            viewWidth = paddingLeft + textBounds!!.width() + paddingRight
            viewWidth = viewWidth + flagBounds!!.width() + 6
        }
        if (heightMode == MeasureSpec.EXACTLY) viewHeight = heightSize else {
            // Example: 5 rows of 40px text with 20px spacing gives 5*40 + 4*20 = 280, plus
            // padding.
            viewHeight = paddingTop + (textBounds!!.height() * rowNumber
                    + verticalSpacing * (rowNumber - 1)) + paddingBottom
        }
        setMeasuredDimension(viewWidth, viewHeight)
        // The center band, row height and cell layout are set up only on the first measure; later
        // passes keep them.
        if (viewRect == null) {
            viewRect = RectF()
            viewRect!!.left = 0f
            viewRect!!.right = viewWidth.toFloat()
            viewRect!!.top = ((viewHeight - textBounds!!.height() - verticalSpacing) / 2)
                    .toFloat()
            viewRect!!.bottom = ((viewHeight + textBounds!!.height() + verticalSpacing) / 2)
                    .toFloat()
            rowHeight = textBounds!!.height() + verticalSpacing
            minY = viewHeight / 2 - rowHeight * 3
            maxY = viewHeight / 2 + rowHeight * 3
            initCells()
        }
        // Gradients go from the background color with reduced alpha at the edges to fully
        // transparent at the center band, so rows fade out toward the top and bottom.
        val topShader = LinearGradient(0f, 0f, 0f, viewRect!!.top,
                intArrayOf(backgroundColor and 0xdfffffff.toInt(),
                        backgroundColor and -0x30000001, backgroundColor and 0x00ffffff),
                null, Shader.TileMode.CLAMP)
        val bottomShader = LinearGradient(0f, viewRect!!.bottom, 0f, viewHeight.toFloat(),
                intArrayOf(backgroundColor and 0x00ffffff, backgroundColor and -0x30000001,
                        backgroundColor and 0xdfffffff.toInt()), null, Shader.TileMode.CLAMP)
        topFadePaint!!.setShader(topShader)
        bottomFadePaint!!.setShader(bottomShader)
    }

    /**
     * A disabled view returns false and leaves the event unhandled. Otherwise every event is fed
     * to a velocity tracker, which is created lazily and released on ACTION_UP.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker!!.addMovement(event)
            touchAction = event.actionMasked
            when (touchAction) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                    scrollOffset = event.y.toInt()
                    // A touch during a fling or snap stops both and consumes the event, so the
                    // wheel halts where it is.
                    if (!flingScroller!!.isFinished || !snapScroller!!.isFinished) {
                        flingScroller!!.forceFinished(true)
                        snapScroller!!.forceFinished(true)
                        if (scrollState != SCROLL_STATE_IDLE) scrollState = SCROLL_STATE_IDLE
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    currentY = event.y.toInt()
                    deltaY = currentY - scrollOffset
                    // Before a drag starts, small moves are ignored and the last y is kept, so
                    // they add up until the slop is passed.
                    if (!dragging && Math.abs(deltaY) < touchSlop) return false
                    // The first step of a drag is shortened by the slop. Later steps pass
                    // unchanged.
                    if (!dragging) {
                        if (deltaY > touchSlop) deltaY -= touchSlop else if (deltaY < -touchSlop) deltaY += touchSlop
                    }
                    dragging = true
                    scrollOffset = currentY
                    moveCells(deltaY)
                    if (scrollState != SCROLL_STATE_DRAGGING) scrollState = SCROLL_STATE_DRAGGING
                    invalidate()
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    dragging = false
                    // This local shadows the field; the field is cleared separately after
                    // recycling.
                    val velocityTracker = velocityTracker
                    velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val initialVelocity = velocityTracker.yVelocity.toInt()
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        if (initialVelocity > 0) {
                            // Downward flings run from 0 toward a limit of textSize*10. Upward
                            // ones start at that limit and fall toward 0. scrollOffset is set to
                            // the start so that the first delta is small, and fling travel stays
                            // within textSize*10 pixels. These limits are locals, not the minY and
                            // maxY fields.
                            val maxY = (textSize * 10).toInt()
                            scrollOffset = 0
                            flingScroller!!.fling(0, 0, 0, initialVelocity, 0, 0, 0,
                                    maxY)
                        } else if (initialVelocity < 0) {
                            val minY = (textSize * 10).toInt()
                            scrollOffset = minY
                            flingScroller!!.fling(0, minY, 0, initialVelocity, 0, 0, 0,
                                    minY)
                        }
                        invalidate()
                        if (scrollState != SCROLL_STATE_SETTLING) scrollState = SCROLL_STATE_SETTLING
                    } else {
                        // A release too slow to fling aligns the wheel at once.
                        snapToNearest()
                        invalidate()
                    }
                    velocityTracker.recycle()
                    this.velocityTracker = null
                }
            }
            return true
        }
        return false
    }

    /**
     * Only passes the value on to View.
     */
    override fun setSoundEffectsEnabled(soundEffectsEnabled: Boolean) {
        super.setSoundEffectsEnabled(soundEffectsEnabled)
    }

    /**
     * One visible row: index points into numbers and displayValues, and offset is the y of the
     * row's center in view pixels.
     */
    class Cell {
        var index = 0
        var offset = 0
    }

    companion object {
        private val DEFAULT_TEXT_COLOR = Color.rgb(0, 150, 136)
        private val DEFAULT_FLAG_TEXT_COLOR = Color.rgb(0, 150, 136)
        private val DEFAULT_BACKGROUND_COLOR = Color.rgb(255, 255, 255)

        /**
         * Values for scrollState: idle when nothing moves, dragging while the finger moves it, and
         * settling during a fling.
         */
        private const val SCROLL_STATE_IDLE = 0
        private const val SCROLL_STATE_DRAGGING = 1
        private const val SCROLL_STATE_SETTLING = 2
    }
}
