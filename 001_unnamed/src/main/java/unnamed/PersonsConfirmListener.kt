/*
 * Confirming the dialog removes the selected persons. Their ids are mapped into a new list before
 * resetState runs, and the removal is launched in the view model's scope without being awaited.
 * Cancel does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import kotlinx.coroutines.launch

class PersonsConfirmListener(private val activity: PersonsActivity): CommonDialog.AlbumRemoveListener {

    override fun onConfirm() {
        val viewModel = activity.viewModel
        val list = activity.selectedPersons.map {
            (it as PersonResult.PersonInfo).id
        }
        viewModel.viewModelScope.launch {
            PersonRemoveAction(viewModel, list).invoke()
        }
        activity.resetState()
    }

    override fun onCancel() {
    }

}
