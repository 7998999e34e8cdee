/*
 * Handles a long press on a person row in PersonsActivity. Unless the hidden list is shown, it
 * switches the screen into selection mode and reloads the adapter with non-hidden persons whose
 * names start with the search text. It then toggles the pressed person's selection, keeps
 * selectedPersons and the title count in step, and hands the position to selectionHelper.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity

/**
 * 人物条目点击监听器
 * 功能：处理点击事件（进入合并模式/切换选中状态）
 */
class PersonItemClickListener(private val activity: PersonsActivity) : BaseListAdapter.OnItemLongClickListener {
    override fun onItemLongClick(adapter: BaseListAdapter<*, *>, view: View, position: Int): Boolean {
        // In hidden-list mode the press is consumed and nothing changes.
        if (activity.isHiddenListMode) return true
        val list = activity.selectedPersons

        val binding = activity.binding
        binding.titleBar.showSelectMode()
        activity.isMergeMode = true
        activity.isHiddenListMode = false
        binding.llOperate.visibility = View.VISIBLE
        binding.mRefresh.setEnableRefresh(false)
        val personAdapter = activity.personAdapter
        personAdapter?.visibleMode = true
        personAdapter?.mergeMode = false
        personAdapter?.setItems(
            activity.allPersons.filter { !it.isHide }
                .filter {
                    it.name.startsWith(binding.etSearch.text.toString())
                }
        )
        // Every row from 0 to the item count is notified with the Notify_MergeMode payload.
        activity.personAdapter?.let {
            it.notifyItemRangeChanged(
                0,
                it.items?.size ?: 0,
                PersonPayload.Notify_MergeMode
            )
        }
        activity.personAdapter?.let {
            val person = it.items[position]
            person.isSelected = !person.isSelected
            // A selected person is added to selectedPersons and a deselected one is removed, and
            // the title count shows that list's size.
            if (person.isSelected) {
                list.add(person)
            } else list.remove(person)

            binding.titleBar.setSelectedCount(list.size)
            activity.updateActionButtons()
        }
        activity.personAdapter?.notifyItemChanged(position, PersonPayload.Notify_MergeCheck)
        // selectionHelper must be set; the !! throws NullPointerException otherwise.
        activity.selectionHelper!!.startSelection(position)
        return true
    }
}
