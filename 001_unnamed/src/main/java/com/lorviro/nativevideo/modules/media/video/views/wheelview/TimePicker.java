/*
 * Inflates a layout holding two NumberPicker wheels, fills the first with labels for 0 to 9 and
 * the second with 0 to 59, and registers itself with both. setTime parses an "m:s" string, stores
 * each part and pushes it into its wheel, then rebuilds and redraws that wheel. A filled rounded
 * rectangle is painted behind the middle row of the wheels before the children draw. Its bounds
 * come from the minute wheel's height and row count, set in onSizeChanged and, if still empty, in
 * dispatchDraw.
 */
package com.lorviro.nativevideo.modules.media.video.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorviro.nativevideo.R;

import unnamed.DensityUtils;
import unnamed.NumberFormatUtils;
import unnamed.TimeChangeListener;

/**
 * 时间选择器
 */
public class TimePicker extends LinearLayout {
    /**
     * 分钟选择器
     */
    public final NumberPicker minutePicker;
    /**
     * 秒选择器
     */
    public final NumberPicker secondPicker;
    /**
     * 背景矩形区域
     */
    public final RectF backgroundRect;
    /**
     * 背景边距
     */
    public int edgeInset = 0;
    /**
     * 背景圆角半径
     */
    public int cornerRadius = 0;
    /**
     * 背景画笔
     */
    public final Paint backgroundPaint;
    /**
     * 时间变化监听器
     */
    public TimeChangeListener listener;
    /**
     * 分钟值
     */
    public int minuteValue = 0;
    /**
     * 秒值
     */
    public int secondValue = 0;

    public TimePicker(final Context context) {
        this(context, null);
    }

    public TimePicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        backgroundRect = new RectF();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The highlight is inset 2dp from the left and right edges and has 8dp corner radii.
        edgeInset = DensityUtils.dpToPx(getContext(), 2.0F);
        cornerRadius = DensityUtils.dpToPx(getContext(), 8.0F);
        //初始化背景
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getContext().getResources().getColor(R.color.color_293037));
        backgroundPaint.setStyle(Paint.Style.FILL);
        // attachToRoot is true, so the inflated wheels become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.title_trailer_time_picker_layout, this, true);
        minutePicker = findViewById(R.id.title_trailer_minute_picker);
        secondPicker = findViewById(R.id.title_trailer_second_picker);
        // The minute wheel only offers 0 to 9; labels come from NumberFormatUtils.format with an
        // empty second argument.
        final String[] min_values = new String[10];
        for (int i = 0; i <= 9; i++) {
            min_values[i] = NumberFormatUtils.format(i, "");
        }
        minutePicker.setDisplayValues(min_values);
        minutePicker.invalidate();
        final String[] sec_values = new String[60];
        for (int i = 0; i <= 59; i++) {
            sec_values[i] = NumberFormatUtils.format(i, "");
        }
        secondPicker.setDisplayValues(sec_values);
        secondPicker.invalidate();

        minutePicker.setTimePicker(this);
        secondPicker.setTimePicker(this);
    }

    public final void setTime(final String time) {
        // Expects decimal parts around a ':'; input without ':' throws
        // ArrayIndexOutOfBoundsException on timeArr[1], and a non-numeric part throws
        // NumberFormatException.
        String[] timeArr = time.split(":");
        this.minuteValue = Integer.parseInt(timeArr[0]);
        this.secondValue = Integer.parseInt(timeArr[1]);
        minutePicker.setCurrentNumber(this.minuteValue);
        // Each wheel takes its current number first, then rebuilds numbers, then cells, then
        // redraws.
        minutePicker.initNumbers();
        minutePicker.initCells();
        minutePicker.invalidate();
        secondPicker.setCurrentNumber(this.secondValue);
        secondPicker.initNumbers();
        secondPicker.initCells();
        secondPicker.invalidate();
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        // Filled here only if onSizeChanged has not set it yet; after that the same rect is reused
        // each frame.
        if (backgroundRect.isEmpty()) {
            int rows = minutePicker.getmRowNumber();
            // A row count of 0 throws ArithmeticException here and in onSizeChanged.
            int itemHeight = minutePicker.getHeight() / rows;
            backgroundRect.left = (float) edgeInset;
            // Example: height 160 and 3 rows give itemHeight 53, top (160 - 53) / 2 = 53.5 and
            // bottom 106.5, a band over the middle row.
            backgroundRect.top = (float) (minutePicker.getHeight() - itemHeight) / 2;
            backgroundRect.right = (float) (getWidth() - edgeInset);
            backgroundRect.bottom = (float) (minutePicker.getHeight() - itemHeight) / 2 + itemHeight;
        }
        // Drawn before super.dispatchDraw so the wheels paint over the highlight.
        canvas.drawRoundRect(backgroundRect, (float) cornerRadius, (float) cornerRadius, backgroundPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every resize; the width comes from this view and the height only from the minute
        // wheel's measured height.
        int rows = minutePicker.getmRowNumber();
        int itemHeight = minutePicker.getMeasuredHeight() / rows;
        backgroundRect.left = (float) edgeInset;
        backgroundRect.top = (float) (minutePicker.getMeasuredHeight() - itemHeight) / 2;
        backgroundRect.right = (float) (getWidth() - edgeInset);
        backgroundRect.bottom = (float) (minutePicker.getMeasuredHeight() - itemHeight) / 2 + itemHeight;
    }
}
