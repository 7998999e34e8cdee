package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.angcyo.tablayout.DslTabLayout

class TabIndicatorDrawable : GradientBorderDrawable() {
  var indicatorHeight = 0
  var indicatorWidth = 0
  var indicatorColor = 0
  var cornerRadius = 0
  var strokeWidth2 = 0
  var tabPadding = 0
  var borderFlags = 0
  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    // 如果有 drawable，进行绘制
    drawable?.let { d ->
      d.bounds = getBounds() // 保持与当前 Drawable 的边界一致
      d.draw(canvas)
    }
  }

  /**
   * In horizontal RTL layouts the first tab reads bit 4 instead of bit 1. Other tabs always read
   * bit 2.
   */
  fun hasBorderAt(index: Int): Boolean {
    // A missing callback, or one that is not a DslTabLayout, is treated as a left-to-right layout.
    val layout = callback as? DslTabLayout
    if (layout != null && layout.isHorizontal() && layout.isLayoutRtl) {
      return if (index == 0) {
        // 计算第一个 Tab 的边界是否有边框
        (borderFlags and 4) != 0
      } else {
        // 其他 Tab 看 bit 2
        (borderFlags and 2) != 0
      }
    } else {
      return if (index == 0) {
        // 计算第一个 Tab 的边界是否有边框
        (borderFlags and 1) != 0
      } else {
        // 其他 Tab 看 bit 2
        (borderFlags and 2) != 0
      }
    }
  }

  /**
   * Only the last tab can have an end border. RTL reads bit 1 and LTR reads bit 4, mirroring
   * hasBorderAt.
   */
  fun hasEndBorder(index: Int, totalTabs: Int): Boolean {
    // 判断是否为末尾标签并且是否为 RTL 布局
    val layout = callback as? DslTabLayout
    val isRtl = layout != null && layout.isHorizontal() && layout.isLayoutRtl
    val isLastTab = (index == totalTabs - 1)
    return if (isLastTab) {
      // 对于 RTL 布局，末尾边框看 bit 1
      if (isRtl) {
        (borderFlags and 1) != 0
      } else {
        // 对于 LTR 布局，末尾边框看 bit 4
        (borderFlags and 4) != 0
      }
    } else {
      false
    }
  }
}
