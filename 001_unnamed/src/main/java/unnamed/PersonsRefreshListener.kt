/*
 * Pull-to-refresh listener that ignores the event and refreshes the persons screen's view model.
 */
package unnamed

import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PersonsRefreshListener(val activity: PersonsActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshEvent) {
        ExploreViewModel.refresh(activity.viewModel)
    }

}
