/*
 * Lays out radio buttons left to right in rows, moving a child to a new row when it would pass the
 * right padding. The horizontal and vertical gaps come from styled attributes and fall back to 4dp
 * each. onMeasure runs the wrap test to add up row heights and gaps into a content height.
 * onLayout repeats the same test against the laid-out width to place each child.
 */
package com.welririx.trimphotolib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.welririx.trimphotolib.R;

import unnamed.DensityUtils;

public class FlowRadioGroup extends RadioGroup {
    /**
     * Gap added after every child in a row, the last one included, so it counts toward the wrap
     * test.
     */
    public final float horizontalDivider;
    public final float verticalDivider;

    public FlowRadioGroup(Context context) {
        this(context, null);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroup, 0, 0);
        try {
            float horizontal = typedArray.getDimension(R.styleable.FlowRadioGroup_horizontalDivider, 0f);
            float vertical = typedArray.getDimension(R.styleable.FlowRadioGroup_verticalDivider, 0f);
            // An exact 0, whether the attribute is unset or set to 0, falls back to 4dp, so a zero
            // gap cannot be configured.
            if (horizontal == 0) {
                horizontal = DensityUtils.dpToPx(context, 4f);
            }
            if (vertical == 0) {
                vertical = DensityUtils.dpToPx(context, 4f);
            }
            horizontalDivider = horizontal;
            verticalDivider = vertical;
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度的父布局建议与它的值
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        //  高度的父布局建议与它的值
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        //声明一个xleft，ytop代表子view的left，top值
        int xLeft = getPaddingLeft();
        // yTop sums only row heights and vertical gaps; top and bottom padding are added once
        // after the loop.
        int yTop = 0;
        //此布局的子view个数
        int childCount = getChildCount();

        int maxHeight = 0;
        //主要用于换行
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            //需要换行的下一个条件。
            xLeft = (int) (xLeft + view.getMeasuredWidth() + horizontalDivider);
            // The trailing gap is counted before testing. Example: width 300, no padding, gap 10,
            // children 100 wide: the third child brings xLeft to 330, which is greater than 300,
            // so it wraps and xLeft restarts at 110, its own width plus gap.
            if (xLeft > widthSpecSize - getPaddingRight()) {
                yTop += maxHeight + verticalDivider;
                xLeft = getPaddingLeft() + (int) (view.getMeasuredWidth() + horizontalDivider);
                // The row height restarts from the wrapping child, so the previous row's tallest
                // child is not carried into the new row.
                maxHeight = view.getMeasuredHeight();
            }
            //当前行最高的view高度
            maxHeight = Math.max(view.getMeasuredHeight(), maxHeight);

        }
        // Adds the last row, which is never closed inside the loop; with no children the content
        // height stays 0.
        yTop += maxHeight;
        // Under EXACTLY the parent's height is kept; under AT_MOST or UNSPECIFIED the content
        // height is used as is, without clamping to the spec size.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = getPaddingBottom() +
                    yTop +
                    getPaddingTop();
        }
        // Width always takes the spec size, whatever its mode.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    //迭代器，遍历每个子view。分别摆放
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //获取布局的左方距离 系统以及padding
        int xNowLeft = getPaddingLeft();
        int xNowTop = getPaddingTop();
        //此布局的子view个数
        int childCount = getChildCount();
        int yMaxHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // 判断是否换行
            if (index > 0) {
                // The previous child's height and width are folded in only when the next child is
                // reached, so the row height and x position trail one child behind.
                yMaxHeight = Math.max(getChildAt(index - 1).getMeasuredHeight(), yMaxHeight);
                //当前行的全部view宽度已经超过布局宽度。需要换行。
                xNowLeft += getChildAt(index - 1).getMeasuredWidth() + horizontalDivider;
                // Here the break test matches measure: the child's right edge including the
                // trailing divider, wrapping on >.
                if ((int) (xNowLeft + childAt.getMeasuredWidth() + horizontalDivider) > getWidth() - getPaddingRight()) {
                    // The wrap happens before the child is placed, so this child becomes the first
                    // on the new row.
                    xNowLeft = getPaddingLeft();
                    xNowTop += yMaxHeight + verticalDivider;
                    // Reset to 0 because the current child is added only when the next child is
                    // reached.
                    yMaxHeight = 0;
                }
            }
            // 进行摆放
            childAt.layout(xNowLeft, xNowTop, xNowLeft + childAt.getMeasuredWidth(), xNowTop + childAt.getMeasuredHeight());
        }
    }
}
