/*
 * Click listener whose type picks the branch. With type 0 the target is a DiffListAdapter, and the
 * clicked row is reported to the adapter's ItemEventListener, found through the ViewHolder kept in
 * the view's tag. Any other type runs the GuideContentView's onActionClick if one is set.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.views.GuideContentView

class ViewClickListener(
    val target: Any,
    val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val adapter = target as DiffListAdapter<*, *>

                // 1. 准备数据
                val currentList = adapter.differ.currentList
                // The clicked view's tag must hold a RecyclerView.ViewHolder, or this cast throws.
                val holder = v.tag as RecyclerView.ViewHolder

                // 2. 获取 Position
                val position = holder.bindingAdapterPosition

                // 3. 校验 & 调用
                // 只有当 position 有效 (>=0) 且 在数据范围内时才执行
                if (position >= 0 && position < currentList.size) {

                    // 先检查监听器，再获取数据
                    val listener = adapter.tag as ItemEventListener?

                    if (listener != null) {
                        // The item comes from the same current list the position was checked
                        // against; bindingAdapterPosition is -1 when there is no position.
                        val item = currentList[position]
                        listener.onItemClick(position, holder, item)
                    }
                }
            }

            else -> {
                // Read once into a local, so the null check and the call see the same function
                // value.
                val onActionClick = ((target as GuideContentView).onActionClick)
                if (onActionClick != null) onActionClick()
            }
        }
    }
}
