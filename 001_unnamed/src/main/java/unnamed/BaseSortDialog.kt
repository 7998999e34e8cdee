/*
 * Builds a sort dialog whose rows come from a subclass's sortItems and whose saved choice lives in
 * AlbumPrefs under the keys in sortOptions. onInitViews creates one SortItem per entry, indexes
 * each by sort type, then restores the saved type and mode. A change on a row runs
 * modeChangeCallback, which stores the values, moves the selection, notifies sortChangeListener
 * and dismisses the dialog.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import com.welririx.trimphotolib.databinding.LayoutBaseSortBinding
import com.welririx.trimphotolib.views.SortItem

abstract class BaseSortDialog<VM : LayoutBaseSortBinding>(protected val mContext: Context) : BaseAdaptPadDialog<LayoutBaseSortBinding>(mContext) {
    /**
     * Keyed by sort type, not title, so saved and callback types can find their row.
     */
    private val itemMap = mutableMapOf<String, SortItem>()
    var sortChangeListener: ((String, String) -> Unit)? = null

    /**
     * 子类必须实现：提供排序项（标题 -> 排序类型）
     */
    abstract val sortItems: Map<String, String>

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        val padding10 = DensityUtils.dpToPx(mContext, 10f)

        // Each key is the row title and each value its sort type. Every row starts in the default
        // mode until the saved mode is restored below.
        sortItems.forEach { (type, mode) ->
            val item = SortItem(mContext, null).apply {
                setPadding(0, padding10, 0, padding10)
                sortModeChangeCallback = this@BaseSortDialog::modeChangeCallback
                setSortTitle(type)
                sortType = mode
                setSortMode(sortOptions.defaultSortMode)
            }
            mBinding.llContent.addView(
                item, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            itemMap[mode] = item
        }

        val sortType = AlbumPrefs.getInstance()
            .getString(sortOptions.sortTypeKey, sortOptions.defaultSortType) ?: sortOptions.defaultSortType
        val sortMode =
            AlbumPrefs.getInstance().getString(sortOptions.sortModeKey, sortOptions.defaultSortMode) ?: sortOptions.defaultSortMode
        // If the saved type matches no row, no row is shown as selected.
        itemMap[sortType]?.let {
            it.setSelected(true)
            it.setSortMode(sortMode)
        }
    }

    private fun modeChangeCallback(sortMode: String, sortType: String) {
        // 保存当前设置
        AlbumPrefs.getInstance().putString(sortMode, sortOptions.sortModeKey)
        AlbumPrefs.getInstance().putString(sortType, sortOptions.sortTypeKey)
        // Only the row whose key equals sortType stays selected, and the rest are cleared.
        itemMap.forEach { (key, item) ->
            item.setSelected(key == sortType)
        }
        sortChangeListener?.invoke(sortType, sortMode)
        dismiss()
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.run {
            SystemBarsStyler.styleStatusBarForTheme(this, 6)
        }
    }

    /**
     * 子类必须实现：提供排序的存储键与默认值
     */
    abstract val sortOptions: SortInfo

}
