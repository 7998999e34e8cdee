/*
 * Draws an indicator image centred on the DslTabLayout's current tab, then draws that tab's view
 * again on top so the image sits behind the tab content. The image is lp.k when the tab's params
 * are DslTabLayout.a and lp.k is non-null; otherwise it is the drawable captured in buildDrawable.
 * With neither image, nothing is drawn.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.angcyo.tablayout.DslTabLayout

/**
 * 在当前选中项的中心绘制指示图片, 再在其上重绘选中项
 * */
class TabIndicatorDrawable2(val layout: DslTabLayout) : GradientBorderDrawable() {

    /**
     * Any value other than -1 or -2 is taken as a size in pixels; extraWidth and extraHeight are
     * added in every case.
     */
    var widthSetting = -1//-1 自动获取, -2 使用原图尺寸
    var heightSetting = -1//-1 自动获取, -2 使用原图尺寸

    //额外的宽高
    var extraWidth = 0
    var extraHeight = 0

    /**默认的图片*/
    var defaultDrawable: Drawable? = null

    override fun buildDrawable(): GradientDrawable {
        val drawable = super.buildDrawable()
        // Captures this.drawable as the fallback image each time the drawable is rebuilt.
        defaultDrawable = this.drawable
        return drawable
    }

    override fun draw(canvas: Canvas) {
        val itemView: View? = layout.currentItemView
        if (itemView != null) {
            var iconDrawable = defaultDrawable
            val lp = itemView.layoutParams
            if (lp is DslTabLayout.a) {
                lp.k?.let { iconDrawable = it }
            }
            if (iconDrawable != null) {
                var width = extraWidth
                when (widthSetting) {
                    -2 -> width += iconDrawable!!.intrinsicWidth
                    -1 -> width += itemView.measuredWidth
                    else -> width += widthSetting
                }
                var height = extraHeight
                when (heightSetting) {
                    -2 -> height += iconDrawable!!.intrinsicHeight
                    -1 -> height += itemView.measuredHeight
                    else -> height += heightSetting
                }
                val left = itemView.left
                val cx = (itemView.right - itemView.left) / 2 + left
                val top = itemView.top
                val cy = (itemView.bottom - itemView.top) / 2 + top
                // Halving rounds down, so an odd size loses a pixel. With left 100 and right 300,
                // cx is 200, and a width of 101 gives bounds 150 to 250.
                val w = width / 2
                val h = height / 2
                iconDrawable!!.setBounds(cx - w, cy - h, cx + w, cy + h)
                iconDrawable!!.draw(canvas)

                //在指示图片上方重绘选中项
                canvas.save()
                // View.draw paints in the view's own coordinates, so the canvas is shifted to the
                // tab's position: by left when layout.d() is true, otherwise by top.
                if (layout.d()) {
                    canvas.translate(itemView.left.toFloat(), 0f)
                } else {
                    canvas.translate(0f, itemView.top.toFloat())
                }
                itemView.draw(canvas)
                canvas.restore()
            }
        }
    }
}
