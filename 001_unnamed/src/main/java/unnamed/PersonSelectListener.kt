/*
 * Makes the dialog's person list single-choice: tapping an unselected person clears the previous
 * choice, marks this one, refreshes every row with a payload and records the new choice.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PersonResult

class PersonSelectListener(private val owner: SelectPersonForAddPicsDialog) : BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        owner.personAdapter?.let { bp ->
            val person = bp.dataList[position] as PersonResult.PersonInfo
            // Tapping the person who is already selected does nothing, so a tap can't clear the
            // choice.
            if (!person.isSelected) {
                // 取消之前的选中
                owner.selectedPerson?.isSelected = false
                // 设置新的选中
                person.isSelected = true
                // 刷新选中条目
                owner.personAdapter?.notifyItemRangeChanged(0, owner.persons.size, NotifyPayloads.Notify_MergeOwnerCheck)

                owner.selectedPerson = person
            }
        }
    }
}
