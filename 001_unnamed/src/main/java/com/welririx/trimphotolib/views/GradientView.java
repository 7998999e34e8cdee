/*
 * Draws a rounded rectangle filled with a four-colour horizontal gradient that rotates about the
 * view's centre. Attaching to a window sets up the colours and paint and starts a Handler loop
 * that adds 20 degrees every 200 ms and redraws. Detaching removes the pending callback.
 * onSizeChanged rebuilds the gradient and bounds, and onDraw applies the current angle through the
 * shader's local matrix.
 */
package com.welririx.trimphotolib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;

public class GradientView extends View {

    public final Context context;

    public GradientView(Context context) {
        super(context);
        this.context = context;
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public Paint paint;
    public LinearGradient mLinearGradient;
    public RectF rect;
    public final int[] colors = new int[4];
    /**
     * Created with the constructing thread's Looper; rotateTask reposts itself through this
     * handler.
     */
    public final Handler handler = new Handler();
    /**
     * Offsets for the four colours in order; the last two blend over the second half of the width.
     */
    public final float pos[] = {0f, 0.25f, 0.5f, 1f};

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        colors[0] = Color.parseColor("#A6B5FF");
        colors[1] = Color.parseColor("#AE9FFF");
        colors[2] = Color.parseColor("#52BEF0");
        colors[3] = Color.parseColor("#327EED");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        handler.postDelayed(rotateTask, 200);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null && rotateTask != null) {
            handler.removeCallbacks(rotateTask);
        }
    }

    public int angle = 0;

    private class RotateTask implements Runnable {
        @Override
        public void run() {
            // Example: 340 + 20 gives 360, which wraps to 0, so the angle steps through 18 values.
            angle += 20;
            if (angle >= 360) {
                angle = 0;
            }
            invalidate();
            handler.postDelayed(rotateTask, 200);
        }
    }

    public final RotateTask rotateTask = new RotateTask();

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Relies on onSizeChanged having set mLinearGradient and rect, and on onAttachedToWindow
        // having created paint; the corners use a 9dp radius.
        Matrix matrix = new Matrix();
        //设置旋转中心点
        matrix.setRotate(angle, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        //设置矩阵给Shader
        mLinearGradient.setLocalMatrix(matrix);
        paint.setShader(mLinearGradient);
        //画圆角矩形
        canvas.drawRoundRect(rect, DensityUtils.dpToPx(context, 9f), DensityUtils.dpToPx(context, 9f), paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full width at angle 0; onDraw applies rotation through the local
        // matrix, so only a size change needs a new shader.
        mLinearGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors, pos, Shader.TileMode.CLAMP);
        rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
