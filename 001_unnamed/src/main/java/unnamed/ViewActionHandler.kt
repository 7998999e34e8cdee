/*
 * Callback whose kind selects one of two actions on an untyped target. Kind 0 marks the selected
 * photos in a bottom bar as downloading, registers them, starts the download in the view's
 * coroutine scope and leaves selection mode. Any other kind opens a collection search from a
 * search-result screen. The casts on target and value throw if the kind does not match them.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class ViewActionHandler(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val view = target as PhotoBottomOperationView
                value as Unit
                view.mSelectedItem.forEach { item: PhotoItem ->
                    item.downLoading = true
                }
                // Copied before exitSelected runs, so the download works on this list whatever
                // later happens to the selection.
                val items = view.mSelectedItem.toList()
                CacheMaps.register(items)

                view.flowLaunch(block = HandleDownloadSuspend(view, ArrayList(items)))
                view.exitSelected()
                    return Unit
            }
            else -> {
                val view2 = target as SearchResultActivity
                value as View
                val number = view2.viewModel.searchRequest
                // Only String values in the filter map count. The first one becomes the search
                // parameter, or null when there is no request or no such value.
                val strings = number?.filtersMap?.values?.filterIsInstance<String>()
                val photoPositionName = if (strings != null && strings.isNotEmpty()) strings[0] else null

                val searchReceiver =
                    AiSearchParam(photoPositionName)

                SearchCollectionActivity.start(view2, searchReceiver)
                return Unit
            }
        }
    }
}
