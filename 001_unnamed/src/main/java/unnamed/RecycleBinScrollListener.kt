/*
 * Refreshes the recycle bin's sticky header on every scroll callback, whatever dx and dy are,
 * including zero-distance calls after layout.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView

/**
 * 回收站 RecyclerView 滚动监听器
 *
 * 监听回收站列表滚动事件，触发粘性头部更新。
 *
 * @property activity 回收站视图实例
 */
class RecycleBinScrollListener(val activity: RecycleBinView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        RecycleBinView.updateStickyHeader(activity)
    }

}
