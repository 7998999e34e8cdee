/*
 * Keeps the person list screen in step with the view model while the view's lifecycle is at least
 * started. Each emitted list toggles the empty layout and replaces the view's full person list. It
 * then gives the adapter only the persons whose name contains the current search text, and hides
 * the loading layout.
 */
package unnamed

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.preview.views.PersonEditBottomOperationView

class PersonEditOnBindCollector (val viewModel: EditPersonViewModel, val view: PersonEditBottomOperationView) {
     suspend fun collectPersons(){
        viewModel.defData.personsFlow.flowWithLifecycle(view.lifecycle).collect {
            val allPersons = view.allPersons
            if (it.isEmpty()) {
                view.binding.layoutEmpty.visibility = View.VISIBLE
            } else {
                view.binding.layoutEmpty.visibility = View.GONE
            }
            val personList = it.toMutableList()
            val tempList = personList.filter { person ->
                person.name.contains(
                    view.binding.etSearch.text.toString()
                )
            }
            allPersons?.clear()
            allPersons?.addAll(it)
            view.mAdapter?.setItems(tempList)
            view.binding.mPersonListLoading.layoutLoading.visibility = View.GONE
        }
    }
}
