/*
 * Serves as the pull-to-refresh listener for the photo map list. A refresh first leaves selection
 * mode, then reloads the map timeline in a coroutine launched in the view model's scope.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import androidx.lifecycle.viewModelScope
import com.signify.hue.flutterreactiveble.ble.DeviceConnector
import com.welririx.trimphotolib.module.map.PhotoMapListActivity
import kotlinx.coroutines.launch

class PhotoMapClickHandler(val receiver: Any) : OnRefreshListener {
    fun apply(upstream: Any?): Any? {
       return DeviceConnector.C<Any?>(receiver as DeviceConnectFunction, upstream)
    }

    /**
     * receiver must be a PhotoMapListActivity, or the cast throws. The selection is reset to an
     * empty list only when select mode was on.
     */
    override fun onRefresh(event: RefreshLayout) {
        val activity = receiver as PhotoMapListActivity
        if (activity.selectMode) {
            activity.exitSelectMode()
            activity.toggleSelection(ArrayList())
        }
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { MapTimelineLoader(viewModel).load() }
    }
}
