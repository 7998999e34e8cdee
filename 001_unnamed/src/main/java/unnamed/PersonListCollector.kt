/*
 * Receives person lists from a flow and updates the dialog. A non-empty filtered list fills
 * persons and the grid and preselects its first entry. An empty one shows the empty view and
 * disables confirm.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PersonResult
import kotlinx.coroutines.flow.FlowCollector

class PersonListCollector(
    private val dialog: SelectPersonForAddPicsDialog
) : FlowCollector<List<PersonResult.PersonInfo>?> {
    override suspend fun emit(value: List<PersonResult.PersonInfo>?) {
        // A null emission counts as empty, and hidden people and the dialog's current person are
        // dropped before the emptiness check.
        val newList = (value ?: arrayListOf()).filter { !it.isHide && it.id != dialog.currentPersonId }
        val oldList = dialog.persons
        if (newList.isNotEmpty()) {
            dialog.mBinding.rvPerson.visibility = View.VISIBLE
            dialog.mBinding.llEmpty.visibility = View.GONE
            dialog.mBinding.tvConfirm.isEnabled = true
            oldList.clear()
            oldList += newList
            dialog.personAdapter?.setData(newList)
            // first() cannot throw here, because newList was checked non-empty and was just copied
            // into oldList.
            dialog.selectedPerson = oldList.first()
            dialog.selectedPerson!!.isSelected = true
        } else {
            dialog.mBinding.rvPerson.visibility = View.GONE
            dialog.mBinding.llEmpty.visibility = View.VISIBLE
            dialog.mBinding.tvConfirm.isEnabled = false
        }
    }

}
