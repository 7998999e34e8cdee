/*
 * On confirm, builds the list of ids of the activity's selected persons and launches hidePersons
 * in the view model's scope. It then resets the activity state straight away, without waiting for
 * the hide to finish. Cancel does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import kotlinx.coroutines.launch

class HiddenPersonsConfirmListener(private val activity: PersonsActivity): CommonDialog.AlbumRemoveListener {
    override fun onConfirm() {
        val ids = activity.selectedPersons.map { (it as PersonResult.PersonInfo).id }
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.hidePersons(ids)
        }
        activity.resetState()
    }

    override fun onCancel() {

    }
}
