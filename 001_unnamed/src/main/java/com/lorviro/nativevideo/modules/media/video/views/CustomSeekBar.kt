/*
 * Draws a seek bar with up to two short vertical marker lines at fractional positions along its
 * track, on top of the normal bar. Marker positions and color come from XML attributes at
 * construction. setMarkerPositions can change the positions later; it clamps them and forces a
 * redraw. onDraw then maps each fraction onto the span between the two thumb-inset ends of the
 * bar.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.lorviro.nativevideo.R
import unnamed.ColorResolver
import unnamed.DensityUtil

class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * One paint is shared by both markers. Its stroke width sets the thickness of each drawn line,
     * and the white color set here is replaced in init by the XML color.
     */
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorResolver.getColor(context, android.R.color.white)
        style = Paint.Style.FILL
        strokeWidth = DensityUtil.dp2px(context, 1f).toFloat()
    }

    /**
     * A marker is drawn only when its fraction is strictly between 0 and 1, so these defaults of 0
     * and 1 show no markers.
     */
    private var startMarkerPosition: Float = 0f  // 默认起始标记位置，0% 的位置
    private var endMarkerPosition: Float = 1f   // 默认结束标记位置，100% 的位置

    init {
        // 从 XML 属性读取标记位置和标记颜色
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar)
        startMarkerPosition = array.getFloat(R.styleable.CustomSeekBar_startMarkerPosition, 0f)
        endMarkerPosition = array.getFloat(R.styleable.CustomSeekBar_endMarkerPosition, 1f)
        markerPaint.color = array.getColor(
            R.styleable.CustomSeekBar_markerColor,
            ColorResolver.getColor(context, android.R.color.white)
        )
        // The TypedArray from obtainStyledAttributes has to be released with recycle once every
        // value has been read.
        array.recycle()
    }

    // 设置 SeekBar 的起始和结束标记位置，并校正范围
    fun setMarkerPositions(start: Float, end: Float) {
        // 校正标记位置的范围，确保标记位置在合理的范围内
        startMarkerPosition = start.coerceIn(0f, 1f)  // 起始标记位置应在 0.0 到 1.0 之间
        // Start and end are clamped independently, so start can end up greater than end, and a
        // value of exactly 0 or 1 hides that marker.
        endMarkerPosition = end.coerceIn(0f, 1f)      // 结束标记位置应在 0.0 到 1.0 之间
        invalidate()  // 重绘以应用新的标记位置
    }

    // 重写 onDraw 方法来绘制起始和结束标记
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 两个标记都不在 (0, 1) 范围内时无需绘制
        if (!(startMarkerPosition > 0f && startMarkerPosition < 1f) &&
            !(endMarkerPosition > 0f && endMarkerPosition < 1f)) {
            return
        }

        // 获取 SeekBar 的宽度和高度，用于定位标记
        val seekBarWidth = width - paddingStart - paddingEnd
        // Markers are mapped onto the span inset by thumbOffset at both ends. For example, with
        // width 300, padding 20 on each side and thumbOffset 10, startX is 30 and endX is 270, so
        // a fraction of 0.25 lands at 30 + 240 × 0.25 = 90.
        val startX = paddingStart + thumbOffset // 起始标记X轴位置（SeekBar 起始位置）
        val endX = startX + seekBarWidth - thumbOffset * 2  // 结束位置（SeekBar 结束位置

        val markerHeight = DensityUtil.dp2px(context, 6f)  // 标记的高度

        // 绘制起始标记
        if (startMarkerPosition > 0 && startMarkerPosition < 1) {
            val startMarkerX = startX + (endX - startX) * startMarkerPosition.coerceIn(0f, 1f)
            canvas.drawLine(
                startMarkerX,
                height / 2f - markerHeight / 2,
                startMarkerX,
                height / 2f + markerHeight / 2,
                markerPaint
            )
        }

        // 绘制结束标记
        if (endMarkerPosition > 0 && endMarkerPosition < 1) {  // 只绘制 0 < endMarkerPosition < 1 的标记
            val endMarkerX = startX + (endX - startX) * endMarkerPosition.coerceIn(0f, 1f)
            canvas.drawLine(
                endMarkerX,
                height / 2f - markerHeight / 2,
                endMarkerX,
                height / 2f + markerHeight / 2,
                markerPaint
            )
        }
    }

}
