/*
 * Shows each country entry as one row in a RecyclerView list. createViewHolder builds a
 * CategoryFrameLayout in code with full width, wrapped height, a 10dp bottom margin and side
 * margins taken from the owning adapter. bind then fills that view with the entry's city, item
 * count and normalized poster URL.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.module.explore.views.CategoryFrameLayout

class CountryItemBinder(private val adapter: CountryAdapter): BaseAdapter.ItemDelegate<CountryResult.CountryInfo,
        CountryAdapter.PlaceholderHolder> {
        override fun bind(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
            // Both casts throw ClassCastException if the adapter passes a different holder or item
            // type.
            holder as CountryAdapter.PlaceholderHolder
            val categoryFrameLayout=holder.itemView as CategoryFrameLayout
            item as CountryResult.CountryInfo?
            categoryFrameLayout.bind(item?.city?:"", item?.itemCount?:0, item?.posterUrl?.let { ImageUrlUtils.normalizeUrl(it) } ?: "")
        }
        override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
            val categoryFrameLayout: View = CategoryFrameLayout(context)
            // 创建 LayoutParams 并设置属性
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT  // 高度
                ).apply {
                    // 通过 DensityUtils 将 dp 转换为 px，设置底部边距为 10dp
                    bottomMargin = DensityUtils.dp(context, 10F)
                    // 左右边距取自适配器
                    leftMargin = adapter.horizontalMargin
                    rightMargin = adapter.horizontalMargin
                }
            // 设置 FrameLayout 的 layoutParams
            categoryFrameLayout.layoutParams = layoutParams
            return CountryAdapter.PlaceholderHolder(categoryFrameLayout)
        }
}
