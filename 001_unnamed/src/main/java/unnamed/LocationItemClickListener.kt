/*
 * Handles a tap on a location row: it marks only that row as selected, copies its coordinates and
 * poiId into the view model, then moves the map to that point.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.LocationResult
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity

class LocationItemClickListener(private val activity: EditPhotoLocationActivity) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val location = adapter.getData()[position] as LocationResult
        // The copied list holds the same item objects, so the flags set below are seen by setList,
        // which redraws the rows with exactly one selected.
        val list = adapter.getData().toMutableList()
        list.forEachIndexed { index, item ->
            (item as LocationResult).mIsSelected = index == position
        }
        adapter.setList(list)
        // The map move below reads latitude and longitude back from these view model fields and is
        // skipped when activity.map is null.
        activity.viewModel.apply {
            longitude = location.longitude
            latitude = location.latitude
            poiId = location.poiId
        }

        // 地图上移动到点击的位置
        activity.map?.let { map ->
            activity.moveToLocation(
                map,
                activity.viewModel.latitude?.toDouble(),
                activity.viewModel.longitude?.toDouble()
            )
        }
    }
}
