package unnamed

import com.welririx.trimphotolib.module.explore.activity.PersonsActivity

/**
 * Pull-to-refresh reloads through the activity's view model. The event itself is ignored.
 */
class PersonsRefreshListener(val activity: PersonsActivity) : RefreshListener2 {
    override fun onRefresh(it: RefreshEvent) {
        ExploreViewModel.refresh(activity.viewModel)
    }

}
