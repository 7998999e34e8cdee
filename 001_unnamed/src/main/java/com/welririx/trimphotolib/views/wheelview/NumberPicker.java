/*
 * Provides a vertical wheel picker over a contiguous range of non-negative integers, optionally
 * shown as custom strings. A pool of rowNumber + 4 Row objects, each a data index and a centre y,
 * is shifted by moveRows. A row that passes a limit is recycled to the other end, and the row
 * nearest the centre sets currentNumber and notifies the listener. Dragging moves rows directly, a
 * release flings through scroller, decelerateScroller snaps rows to the centre, and computeScroll
 * drives both scrollers. rebuildValues must run before rebuildRows, and rows get real positions
 * only after onMeasure sets rowHeight and the limits.
 */
package com.welririx.trimphotolib.views.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.welririx.trimphotolib.R;

import java.lang.reflect.Method;

import unnamed.ReflectionCache2;

public class NumberPicker extends View {

    public static final int DEFAULT_TEXT_COLOR = Color.rgb(0x00, 0x96, 0x88);
    public static final int DEFAULT_FLAG_TEXT_COLOR = Color.rgb(0x00, 0x96, 0x88);
    public static final int DEFAULT_BACKGROUND_COLOR = Color.rgb(255, 255, 255);

    public final int textColor;
    public final int flagTextColor;
    public final int backgroundColor;

    public final TextPaint textPaint;
    public final TextPaint flagPaint;
    public final Paint borderPaint;
    public final Paint topShaderPaint;
    public final Paint bottomShaderPaint;

    public final Rect textBounds;
    public final Rect flagTextBounds;

    public final float textSize;
    public final float flagTextSize;

    public final int verticalSpacing;

    /**
     * Created on the first measure only, together with rowHeight, topLimit and bottomLimit, so
     * later size changes do not recompute them.
     */
    public RectF selectionRect;

    /**
     * Set to 0 when no fling is running, 1 while dragging, and 2 after a fling starts.
     */
    public int scrollState = 0;
    /**
     * Starts as 3, the value of MotionEvent.ACTION_CANCEL, so onDraw does not request a snap
     * before any touch.
     */
    public int touchAction = 3;
    public final int touchSlop;
    public final int maxFlingVelocity;
    public final int minFlingVelocity;

    public int pickerWidth;
    public int pickerHeight;

    public final int rowNumber;
    public int rowHeight;

    /**
     * Three rows above and below the centre; a row moving one more row beyond either limit is
     * recycled.
     */
    public int topLimit;
    public int bottomLimit;

    public Row[] rows;

    /**
     * When true, data indices wrap modulo values.length; when false, indices outside the range
     * become -1 and those rows are drawn blank.
     */
    public boolean circular = true;

    public int[] values;
    public int startNumber;
    public int endNumber;
    public int currentNumber;
    public int selectedIndex;

    public String[] displayedValues;

    public String flagText;

    /**
     * Held as a LinearLayout but cast to OnValueChangedListener in moveRows, so the assigned
     * layout must implement it or a ClassCastException follows.
     */
    public LinearLayout valueChangeListener;

    public VelocityTracker velocityTracker;

    public boolean isDragging;

    /**
     * Base for the next delta. Drags use touch coordinates and scrollers use their own, so lastY
     * is reset whenever a scroller starts.
     */
    public int lastY;
    public int currentY;
    public int deltaY;

    //flings
    public final Scroller scroller;
    /**
     * Used only to snap the nearest row to the centre; the plain scroller carries flings.
     */
    public final Scroller decelerateScroller;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        float density = getResources().getDisplayMetrics().density;


        // Defaults: 32dp text, 16dp spacing, 12dp flag text, 5 rows, and a 0..0 range.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle, 0);
        textColor = a.getColor(R.styleable.NumberPicker_textColor, DEFAULT_TEXT_COLOR);
        textSize = a.getDimension(R.styleable.NumberPicker_textSize, 32 * density);
        startNumber = a.getInteger(R.styleable.NumberPicker_startNumber, 0);
        endNumber = a.getInteger(R.styleable.NumberPicker_endNumber, 0);
        currentNumber = a.getInteger(R.styleable.NumberPicker_currentNumber, 0);

        verticalSpacing = (int) a.getDimension(R.styleable.NumberPicker_verticalSpacing, 16 * density);

        flagText = a.getString(R.styleable.NumberPicker_flagText);

        flagTextColor = a.getColor(R.styleable.NumberPicker_flagTextColor, DEFAULT_FLAG_TEXT_COLOR);
        flagTextSize = a.getDimension(R.styleable.NumberPicker_flagTextSize, 12 * density);

        backgroundColor = a.getColor(R.styleable.NumberPicker_backgroundColor, DEFAULT_BACKGROUND_COLOR);

        rowNumber = a.getInteger(R.styleable.NumberPicker_rowNumber, 5);
        a.recycle();

        // Clamps start, end and current, fills values, and allocates an empty rows array; it
        // throws if either bound is negative.
        rebuildValues();

        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        flagPaint = new TextPaint();
        flagPaint.setTextSize(flagTextSize);
        flagPaint.setColor(flagTextColor);
        flagPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagPaint.setTextAlign(Paint.Align.LEFT);

        borderPaint = new Paint();
        borderPaint.setColor(textColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density * 2);

        topShaderPaint = new Paint();
        bottomShaderPaint = new Paint();

        textBounds = new Rect();
        flagTextBounds = new Rect();

        // Text bounds come from a run of zeros as long as endNumber's digits, computed only here.
        // Example: endNumber 59 measures "00". That size drives layout even after
        // setDisplayedValues changes the range.
        int len = String.valueOf(endNumber).length();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) {
            b.append("0");
        }
        String maxLenStrWithBlank = b.toString();
        textPaint.getTextBounds(maxLenStrWithBlank, 0, maxLenStrWithBlank.length(), textBounds);

        if (flagText != null) {
            flagPaint.getTextBounds(flagText, 0, flagText.length(), flagTextBounds);
        }

        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        Method method = ReflectionCache2.cachedMethod;
        touchSlop = viewConfiguration.getScaledPagingTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        // Flings are capped at one eighth of the system maximum velocity.
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity() / 8;

        scroller = new Scroller(getContext(), null);
        decelerateScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    /**
     * Does nothing while a snap is running. Rows always stay whole multiples of rowHeight apart,
     * so aligning rows[0] to the grid aligns every row. Example: rowHeight 60, topLimit 10, offset
     * 35: round(25 / 60) = 0, so yOffset = 10 - 35 = -25 and the rows move up 25 px over 300 ms.
     */
    public final void snapToCenter() {
        if (decelerateScroller.isFinished()) {
            // The snap scroller starts at y 0 and computeScroll takes deltas from lastY.
            lastY = 0;
            int offset = Math.round((rows[0].offset - topLimit) / (float) rowHeight);
            int yOffset = topLimit + offset * rowHeight - rows[0].offset;
            if (yOffset != 0) {
                decelerateScroller.startScroll(0, 0, 0, yOffset, 300);
            }
        }
    }

    /**
     * Recycles a row by jumping it rowNumber + 2 rows to the other side and shifting its data
     * index by the same count. Example, circular with 10 values and rowNumber 5: a row at index 2
     * pushed past the bottom jumps 7 rows up and gets 2 - 7 = -5, which wraps to 5; when not
     * circular it becomes -1.
     */
    public final void moveRows(int deltaY) {
        for (int i = 0; i < rows.length; i++) {
            rows[i].offset += deltaY;
            if (rows[i].offset >= (bottomLimit + rowHeight)) {
                rows[i].offset = rows[i].offset - (rowNumber + 2) * rowHeight;
                rows[i].dataIndex -= (rowNumber + 2);
                if (circular) {
                    while (rows[i].dataIndex < 0) {
                        rows[i].dataIndex += values.length;
                    }
                } else if (rows[i].dataIndex < 0) {
                    rows[i].dataIndex = -1;
                }
            }
            if (rows[i].offset <= (topLimit - rowHeight)) {
                rows[i].offset = rows[i].offset + (rowNumber + 2) * rowHeight;
                rows[i].dataIndex += (rowNumber + 2);
                if (circular) {
                    while (rows[i].dataIndex > values.length - 1) {
                        rows[i].dataIndex -= values.length;
                    }
                } else if (rows[i].dataIndex > values.length - 1) {
                    rows[i].dataIndex = -1;
                }
            }

            //update selected position
            if (Math.abs(rows[i].offset - pickerHeight / 2) < (rowHeight / 4)) {
                // Reached when the row is within a quarter row of the vertical centre. Blank rows
                // are skipped, and the listener fires only when the number actually changes.
                if (rows[i].dataIndex >= 0 && rows[i].dataIndex < values.length) {
                    selectedIndex = rows[i].dataIndex;
                    int oldNumber = currentNumber;
                    currentNumber = values[selectedIndex];
                    if (oldNumber != currentNumber && valueChangeListener != null) {
                        // the listener layout implements OnValueChangedListener
                        ((OnValueChangedListener) valueChangeListener).onValueChanged(this, currentNumber);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every Row from topLimit down, one rowHeight apart, so row 3 sits at the centre and
     * holds selectedIndex. Before the first measure, rowHeight is 0 and every row sits at topLimit
     * until onMeasure rebuilds them.
     */
    public final void rebuildRows() {
        for (int i = 0; i < rows.length; i++) {
            int dataIndex = selectedIndex - 3 + i;
            int offset = topLimit + i * rowHeight;
            Row row = new Row();
            row.dataIndex = dataIndex;
            row.offset = offset;
            // Example with 10 values and selectedIndex 1: row 0 gets -2, which becomes ((-2 % 10)
            // + 10) % 10 = 8 when circular, or -1 (blank) otherwise.
            if (circular) {
                row.dataIndex = ((dataIndex % values.length) + values.length) % values.length;
            } else if (dataIndex < 0 || dataIndex > values.length - 1) {
                row.dataIndex = -1;
            }
            rows[i] = row;
        }
    }

    @Override
    public final void computeScroll() {
        Scroller scroller = this.scroller;
        // The fling scroller takes priority; once it is done the state drops to 0 and the snap
        // scroller is advanced instead, if it is still running.
        if (scroller.isFinished()) {
            if (scrollState != 0) {
                scrollState = 0;
            }
            scroller = this.decelerateScroller;
            if (scroller.isFinished()) {
                return;
            }
        }

        scroller.computeScrollOffset();
        currentY = scroller.getCurrY();
        deltaY = currentY - lastY;

        // Only flings are stopped at the ends. A positive delta moves rows down and brings lower
        // indices to the centre, so it is refused at index 0; a negative delta is refused at the
        // last index.
        if (!circular && scroller == this.scroller) {
            if (selectedIndex <= 0 && deltaY > 0) {
                scroller.forceFinished(true);
                snapToCenter();
                invalidate();
                return;
            }
            if (selectedIndex >= values.length - 1 && deltaY < 0) {
                scroller.forceFinished(true);
                snapToCenter();
                invalidate();
                return;
            }
        }

        moveRows(deltaY);
        invalidate();
        // Updated only after a move; the early returns above leave it unchanged.
        lastY = currentY;

    }

    /**
     * The value is clamped into range by rebuildValues, and the rows are rebuilt centred on it.
     */
    public final void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
        rebuildValues();
        rebuildRows();
        invalidate();
    }

    public int getCurrentNumber() {
        return currentNumber;
    }
    public int getmRowNumber() {
        return rowNumber;
    }

    public final void setFlagText(String flag) {
        this.flagText = flag;
        if (flag != null) {
            flagPaint.getTextBounds(flag, 0, flag.length(), flagTextBounds);
        }
        invalidate();
    }

    /**
     * With strings, the range becomes 0..length - 1 and the current number becomes an index into
     * them. Null keeps the range and shows numbers again. An empty array makes endNumber -1, which
     * rebuildValues rejects.
     */
    public final void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        if (displayedValues != null) {
            startNumber = 0;
            endNumber = displayedValues.length - 1;
            if (currentNumber > endNumber) {
                currentNumber = endNumber;
            }

            rebuildValues();
            rebuildRows();
        }
        invalidate();
    }

    /**
     * A negative value throws; a value below startNumber is raised to startNumber.
     */
    public final void setEndNumber(int endNumber) {
        this.endNumber = endNumber;
        rebuildValues();
        rebuildRows();
        invalidate();
    }

    /**
     * Clamping order matters: end is raised to start first, then current is clamped into [start,
     * end].
     */
    public final void rebuildValues() {
        if (startNumber < 0 || endNumber < 0) {
            throw new IllegalArgumentException("number can not be negative");
        }
        if (startNumber > endNumber) {
            endNumber = startNumber;
        }
        if (currentNumber < startNumber) {
            currentNumber = startNumber;
        }
        if (currentNumber > endNumber) {
            currentNumber = endNumber;
        }

        // Example: range 3..7 gives {3, 4, 5, 6, 7}, and current 5 gives selectedIndex 2.
        values = new int[endNumber - startNumber + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = startNumber + i;
        }

        selectedIndex = currentNumber - startNumber;
        // The new array holds nulls until rebuildRows fills it; moveRows and onDraw must not run
        // in between.
        rows = new Row[rowNumber + 4];
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        // The flag starts half the digit width plus 3 px right of centre and is left-aligned, with
        // its baseline at the vertical centre.
        if (flagText != null) {
            int centerX = (pickerWidth + textBounds.width() + 3 * 2) / 2;
            canvas.drawText(flagText, centerX, pickerHeight / 2, flagPaint);
        }

        for (int i = 0; i < rows.length; i++) {
            Row row = rows[i];
            int dataIndex = rows[i].dataIndex;
            // Rows marked -1 are skipped; the upper bound equals values.length - 1.
            if (dataIndex >= 0 && dataIndex <= endNumber - startNumber) {
                String text = displayedValues != null ? displayedValues[dataIndex] : String.valueOf(values[dataIndex]);
                // The baseline sits half a text height below the row's offset, so the digits
                // centre on that offset.
                canvas.drawText(text, pickerWidth / 2, row.offset + textBounds.height() / 2, textPaint);
            }
        }
        //draw rect
        canvas.drawRect(0, 0, pickerWidth, selectionRect.top, topShaderPaint);
        canvas.drawRect(0, selectionRect.bottom, pickerWidth, pickerHeight, bottomShaderPaint);


        // After the finger lifts and a fling ends, every draw requests a snap; snapToCenter
        // ignores the request while a snap runs, and starts none when the rows are already
        // aligned.
        if (touchAction == MotionEvent.ACTION_UP) {
            if (scroller.isFinished()) {
                snapToCenter();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap width covers the digits, the flag, the paddings and a 6 px gap.
        if (widthMode == MeasureSpec.EXACTLY) {
            pickerWidth = widthSize;
        } else {
            pickerWidth = textBounds.width() + getPaddingLeft() + getPaddingRight() + flagTextBounds.width() + 3 * 2;
        }
        // A wrap height stacks rowNumber text heights with spacing between them. Example: height
        // 40, 5 rows, spacing 16, no padding gives 200 + 64 = 264.
        if (heightMode == MeasureSpec.EXACTLY) {
            pickerHeight = heightSize;
        } else {
            pickerHeight = textBounds.height() * rowNumber + (rowNumber - 1) * verticalSpacing + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(pickerWidth, pickerHeight);

        if (selectionRect == null) {
            selectionRect = new RectF();
            selectionRect.left = 0;
            selectionRect.right = pickerWidth;
            selectionRect.top = (pickerHeight - textBounds.height() - verticalSpacing) / 2;
            selectionRect.bottom = (pickerHeight + textBounds.height() + verticalSpacing) / 2;
            rowHeight = textBounds.height() + verticalSpacing;
            // Continuing the example: rowHeight 56, centre 132, topLimit -36, bottomLimit 300.
            topLimit = (pickerHeight / 2) - (rowHeight * 3);
            bottomLimit = (pickerHeight / 2) + (rowHeight * 3);
            rebuildRows();
        }

        //init shader
        float heightF = selectionRect.top;
        // Rebuilt on every measure. For an opaque background, the outer edge gets alpha 0xdf, the
        // middle 0xcf, and the edge touching the band alpha 0, so the fade clears toward the
        // selection.
        LinearGradient topShader = new LinearGradient(0, 0, 0, heightF, new int[]{backgroundColor & 0xdfffffff,
                backgroundColor & 0xcfffffff, backgroundColor & 0xffffff}, null, Shader.TileMode.CLAMP);
        float bottomT = selectionRect.bottom;
        float measuredHeightF = pickerHeight;
        LinearGradient bottomShader = new LinearGradient(0, bottomT, 0, measuredHeightF, new int[]{backgroundColor & 0xffffff,
                backgroundColor & 0xcfffffff, backgroundColor & 0xdfffffff}, null, Shader.TileMode.CLAMP);
        topShaderPaint.setShader(topShader);
        bottomShaderPaint.setShader(bottomShader);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        touchAction = event.getActionMasked();

        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from intercepting the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);

                lastY = (int) event.getY();
                // A new touch stops any fling or snap in progress and resets the state.
                if (!scroller.isFinished() || !decelerateScroller.isFinished()) {
                    scroller.forceFinished(true);
                    decelerateScroller.forceFinished(true);
                    if (scrollState != 0) {
                        scrollState = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) event.getY();
                deltaY = currentY - lastY;
                // Once the slop is crossed, dragging stays on until the finger lifts or the
                // gesture is cancelled. Any step larger than the slop is reduced by it, e.g. slop
                // 16 and delta 25 moves the rows 9 px.
                if (isDragging || Math.abs(deltaY) >= touchSlop) {
                    isDragging = true;
                    if (deltaY > touchSlop) {
                        deltaY -= touchSlop;
                    } else if (deltaY < -touchSlop) {
                        deltaY += touchSlop;
                    }

                    if (!circular) {
                        if (selectedIndex <= 0 && deltaY > 0) {
                            deltaY = 0;
                        }
                        if (selectedIndex >= values.length - 1 && deltaY < 0) {
                            deltaY = 0;
                        }
                    }

                    lastY = currentY;
                    moveRows(deltaY);
                    if (scrollState != 1) {
                        scrollState = 1;
                    }
                    invalidate();
                } else {
                    // Below the slop, lastY is not updated, so the delta keeps growing from the
                    // down position.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                VelocityTracker vt = velocityTracker;
                vt.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) vt.getYVelocity();
                // At either end of a non-circular range, a release toward the outside only snaps.
                if (!circular && (selectedIndex <= 0 && velocity > 0 || selectedIndex >= values.length - 1 && velocity < 0)) {
                    snapToCenter();
                    invalidate();
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    if (circular || !(selectedIndex <= 0 && velocity > 0 || selectedIndex >= values.length - 1 && velocity < 0)) {
                        if (velocity > 0) {
                            // The fling runs in a 0..textSize * 10 space. A downward fling starts
                            // at 0 and an upward one at range, with lastY set to match so
                            // computeScroll's first delta is zero.
                            int range = (int) (textSize * 10);
                            lastY = 0;
                            scroller.fling(0, 0, 0, velocity, 0, 0, 0, range);
                        } else if (velocity < 0) {
                            int range = (int) (textSize * 10);
                            lastY = range;
                            scroller.fling(0, range, 0, velocity, 0, 0, 0, range);
                        }
                        invalidate();
                    }
                    if (scrollState != 2) {
                        scrollState = 2;
                    }
                } else {
                    snapToCenter();
                    invalidate();
                }
                // The tracker is released; the next event obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps in place without flinging.
                isDragging = false;
                snapToCenter();
                invalidate();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
        }
        return true;
    }


    /**
     * dataIndex points into values, or is -1 for a blank row; offset is the row's vertical centre
     * in view pixels.
     */
    public final class Row {
        public int dataIndex;
        public int offset;
    }

    /**
     * Called from moveRows only when the centred value changes.
     */
    public interface OnValueChangedListener {
        void onValueChanged(NumberPicker picker, int newVal);
    }
}
