/*
 * On dialog dismissal, refreshes the search unless the request is missing or still reports the
 * same content.
 */
package unnamed

import android.content.DialogInterface
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity

class SearchDismissListener(val activity: SearchResultActivity) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val viewModel = activity.viewModel
        val searchRequest = viewModel.searchRequest
        // A null request yields null here, and null != false is true, so the listener returns
        // without refreshing.
        if (searchRequest?.isSameContent() != false) {
            return
        }

        activity.refreshSearch()
    }
}
