/*
 * Collects hidePersonFlow only while the view's lifecycle is at least STARTED, letting
 * HidePersonCollector toggle the hidePerson view.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.preview.views.PersonEditBottomOperationView

suspend fun observeHidePerson(viewModel: EditPersonViewModel, view: PersonEditBottomOperationView) {
    viewModel.defData.hidePersonFlow.flowWithLifecycle(view.lifecycle).collect(HidePersonCollector(view))
}
