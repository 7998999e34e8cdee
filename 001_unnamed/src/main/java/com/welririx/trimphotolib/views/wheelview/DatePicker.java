/*
 * Shows three wheel pickers for year, month and day, and keeps a Calendar as the single record of
 * the chosen date. A change on any wheel goes through onValueChange, which updates the Calendar,
 * clamps the day to the new month length, adjusts the day wheel's maximum and then notifies the
 * listener. setDate pushes a date the other way, from the Calendar into the wheels, without
 * notifying. Drawing adds a rounded outline around the middle row, whose bounds are computed from
 * the year wheel's height.
 */
package com.welririx.trimphotolib.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welririx.trimphotolib.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.DensityUtil;

/**
 * <b>描述:</b>日期选择控件，可滚轮式选择年月日
 */

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Optional: when it is null, changes are applied silently.
     */
    public OnDateChangedListener listener;
    /**
     * The wheels only mirror this Calendar; getYear, getMonth and getDayOfMonth all read from it.
     */
    public Calendar calendar;
    /**
     * Both values are in pixels and are filled in by init from 2dp and 8dp.
     */
    public int strokeWidth = 0;
    public int cornerRadius = 0;

    public LayoutInflater inflater;
    public NumberPicker yearPicker, monthPicker, dayPicker;
    public Paint paint = new Paint();
    /**
     * Bounds of the selection outline. It stays empty until onSizeChanged or the first
     * dispatchDraw fills it.
     */
    public RectF rect = new RectF();

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater must exist before init runs, because init inflates the wheel layout into
        // this view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public final void init() {
        strokeWidth = DensityUtil.dp2px(getContext(), 2f);
        cornerRadius = DensityUtil.dp2px(getContext(), 8f);
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(com.welririx.libstyle.R.color.fn_bg_brand));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // Attaches the layout to this view, which has to happen before the findViewById calls
        // below can find the wheels.
        inflater.inflate(R.layout.date_picker_layout, this, true);

        yearPicker = (NumberPicker) findViewById(R.id.year_picker);
        monthPicker = (NumberPicker) findViewById(R.id.month_picker);
        dayPicker = (NumberPicker) findViewById(R.id.day_picker);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);

        // If the current year is Y, the year wheel spans Y-100 to Y+100 and briefly sits at Y+100.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        //Set Year Minimum/Maximum
        yearPicker.setMinValue(year - 100).setMaxValue(year + 100).setValue(year + 100);

        // Replaces the provisional Y+100 with the current date and sizes the day wheel to the
        // current month.
        setDate(calendar.getTime());
    }

    public DatePicker setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /*
    To change date : byorderof year->month->day
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The day is first set to 1 so that a lenient Calendar cannot roll over. For example,
        // moving Feb 29 into a non-leap year would otherwise become Mar 1; here maxDay is 28, so
        // day 29 is clamped to 28.
        if (picker == yearPicker) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(newVal, calendar.get(Calendar.MONTH), 1);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            day = day > maxDay ? maxDay : day;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dayPicker.setMaxValue(maxDay);
        } else if (picker == monthPicker) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Wheel months run 1 to 12 and Calendar months run 0 to 11, hence newVal - 1. For
            // example, Jan 31 changed to month 2 gives Feb 1, then maxDay is 28 or 29, and the day
            // is clamped to it.
            calendar.set(calendar.get(Calendar.YEAR), newVal - 1, 1);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            day = day > maxDay ? maxDay : day;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dayPicker.setMaxValue(maxDay);
        } else if (picker == dayPicker) {
            // The day wheel's maximum tracks the current month, so newVal is already a valid day.
            calendar.set(Calendar.DAY_OF_MONTH, newVal);
        }

        // Runs after every wheel change, including changes to the day alone.
        notifyDateChanged();
    }

    public final void notifyDateChanged() {
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * The day wheel's maximum is set before its value so that a day such as 31 fits the range. No
     * listener is called.
     */
    public DatePicker setDate(Date date) {
        calendar.setTime(date);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        return this;
    }

    public int getYear()    {   return calendar.get(Calendar.YEAR); }

    /*
    return current month (range:1~12)
     */
    public int getMonth()   {   return calendar.get(Calendar.MONTH)+1;  }

    public int getDayOfMonth()  {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(rect.isEmpty()){
            // Divides the wheel height by its row count to get one row's height, then centres that
            // row vertically. For example, a height of 300 with 5 rows gives 60, so top is 120 and
            // bottom is 180. The integer division drops any remainder.
            int perSingleHeight = yearPicker.getHeight() / yearPicker.getmRowNumber();
            rect.left = strokeWidth;
            rect.top=(yearPicker.getHeight()-perSingleHeight)/2.0F;
            rect.right = getWidth()-strokeWidth;
            rect.bottom=(yearPicker.getHeight()-perSingleHeight)/2.0F+perSingleHeight;
        }
        // Drawn after super.dispatchDraw, so the outline lies on top of the wheels.
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);
    }

    /**
     * 选中框
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the measured height, because layout may not have set getHeight yet. A measured
        // height of 0 leaves the rect empty, and dispatchDraw then recomputes it.
        int perSingleHeight = yearPicker.getMeasuredHeight() / yearPicker.getmRowNumber();
        rect.set(strokeWidth, (yearPicker.getMeasuredHeight() - perSingleHeight) / 2.0F,
                getWidth() - strokeWidth, (yearPicker.getMeasuredHeight() - perSingleHeight) / 2.0F
                        + perSingleHeight);
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        // Passes the setting on to each wheel so that their scroll feedback follows the container.
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        yearPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        monthPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        dayPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    /**
     * Month is reported as 1 to 12, matching getMonth.
     */
    public interface OnDateChangedListener    {
        /**
         * Called when date changed
         *
         * @param view the DatePicker
         * @param year
         * @param month
         * @param day
         */
        public void onDateChanged(DatePicker view, int year, int month, int day);
    }
}
