/*
 * Toggles the selection of one photo in the recycle bin list through the adapter's selectedItems,
 * groupMap and setGroupSelected. Changes apply to the photo's whole day group rather than the
 * single photo, and nothing happens in Year grouping mode or when select mode is off.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView

/**
 * 回收站选择处理器
 *
 * 处理用户在回收站界面中选择或取消选择照片的逻辑。
 *
 * @param adapter 回收站适配器，用于操作数据列表和选择状态。
 * @param view 所在的自定义视图，封装了回收站的整体状态。
 */
class RecycleBinSelectionHandler(
    val adapter: RecycleBinAdapter,
    val view: RecycleBinView,
) {

    /**
     * 切换指定位置照片的选择状态
     *
     * @param position 目标照片在列表中的位置索引
     */
    public fun toggleSelection(position: Int) = with(adapter) {
        // The item is read before the mode checks, so the position must hold a PhotoItem even when
        // nothing changes.
        val item = getItem(position) as PhotoItem

        // 按年的模式下不处理选择
        if (view.mDateType == PhotoGroupMode.Year) return@with

        // 未开启选择模式时，不允许勾选
        if (!view.selectMode) return@with

        val date = item.dateGroupByDay
        val isItemSelected = item.isSelected

        if (!isItemSelected) {
            // 尝试选中该照片

            // 最多允许选中指定数量的照片，超出则提示
            if (selectedItems.size >= 1000) {
                // With 1000 or more items already selected, a new selection is refused with a
                // toast and the item stays unselected.
                ToastUtil.showToast(view, StringResources.getString(R.string.select_exceed_max))
                return@with
            }

            // 获取该日期分组下的所有照片，若超过单组上限则截取
            groupMap[date]
                .orEmpty()
                .take(1000)
                .forEach {
                    // 遇到非分组头且尚未带有照片详情的元素时，直接选中该组
                    if (it.itemType != ItemType.Header && it.photoDetail == null) {
                        // On the first non-header entry without photoDetail among the group's
                        // first 1000 entries, the group is selected and the method returns; if
                        // none is found, the call after the loop selects the group the same way.
                        setGroupSelected(date, true)
                        return@with
                    }
                }

            // 选中该组所有照片
            setGroupSelected(date, true)
        } else {
            // 取消选中该照片
            item.isSelected = false
            // Deselecting one photo clears the whole day group's selection.
            setGroupSelected(date, false)
        }
    }

}
