package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 屏幕布局工具类
 * 提供屏幕适配相关的工具方法
 */
object ScreenLayoutUtils {

    /**
     * 计算每列的宽度
     * 
     * @param context 上下文
     * @param gap 间距（像素）
     * @param columnCount 列数
     * @param horizontalPadding 单侧内边距（像素），如果为null则使用默认值
     * @return 每列的宽度（像素）
     */
    fun calculateColumnWidth(
        context: Context,
        gap: Int,
        columnCount: Int,
        horizontalPadding: Int? = null
    ): Int {
        val screenWidth = StringResources.getScreenWidth()
        
        // An explicit padding, including 0, overrides the tablet and phone defaults.
        val padding = horizontalPadding ?: if (isTablet(context)) {
            dp2px(context, 24.0f)  // 平板：左右各24dp
        } else {
            dp2px(context, 16.0f)  // 手机：左右各16dp
        }
        
        // For example, width 1080, padding 48, gap 24 and 3 columns give (1080 − 96 − 48) / 3 =
        // 312. Integer division drops the remainder, and a columnCount of 0 throws.
        val availableWidth = screenWidth -  2 * padding 
        // 每列宽度 = (可用宽度 - 总间距) / 列数
        return (availableWidth - gap * (columnCount - 1)) / columnCount
    }

    /**
     * 判断是否是平板设备
     * 屏幕尺寸大于 600dp 时视为平板
     *
     * @param context 上下文
     * @return true 如果是平板设备
     */
    fun isTablet(context: Context): Boolean {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val shortestSidePx = DisplayUtils.getShortestSide(windowManager, displayMetrics)

        // The threshold is 600dp in pixels, so a density of 3 means 1800px.
        return shortestSidePx > 600 * displayMetrics.density
    }


}
