/*
 * Grid modes for the photo gallery; each has a base column count that spanCount widens on wide
 * screens.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

enum class PhotoGroupMode(private var count: Int) {
    Year(10),
    Month(5),
    Day(3);


    val spanCount :Int
        get() {
            // The local copy leaves the enum's base count unchanged across calls.
            var count = count
            val metrics = DisplayMetrics()
            val wm =
                AppInitializer.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val widthPx = DisplayUtils.getScreenWidth(wm, metrics)
            // 宽度超过 600dp 时多显示 3 列
            if (widthPx > 600 * metrics.density) {
                // Width in pixels is compared with 600dp times density; for example, Day on such a
                // screen gives 3 + 3 = 6 columns.
                count += 3
            }
            return count
        }
}
