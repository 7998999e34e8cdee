package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import kotlinx.coroutines.launch

/** The person page's more menu: rename, new cover, show or hide the person, or remove it (its photos stay). */
class PersonMenuActionListener(private val activity: PersonDetailActivity) : (PersonMenuAction) -> Unit {
    override fun invoke(action: PersonMenuAction) {
        when (action) {
            PersonMenuAction.ModifyName -> activity.showModifyNameDialog()
            PersonMenuAction.ModifyCover -> activity.openCoverSelection()
            PersonMenuAction.ShowPerson -> activity.setPersonHidden(false)
            PersonMenuAction.HidePerson -> activity.setPersonHidden(true)
            PersonMenuAction.RemovePerson -> {
                val person = activity.personInfo ?: return
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    // The other lists drop the person, and its page closes.
                    if (viewModel.removePersons(arrayListOf(person.id))) {
                        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                        activity.finish()
                    }
                }
            }
        }
    }
}
