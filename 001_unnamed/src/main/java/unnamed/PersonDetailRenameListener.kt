package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import kotlinx.coroutines.launch

/** The rename dialog's confirm on the person page: renames [person]; the outcome reaches the page as its rename result. */
class PersonDetailRenameListener(
    private val activity: PersonDetailActivity,
    private val person: PersonResult.PersonInfo,
) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.showLoadingDialog()
        activity.personName = name
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { viewModel.renamePerson(person.id, name) }
    }
}
