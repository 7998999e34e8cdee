/*
 * Handles photo notifications in two ways. When mIsRemove is false, the rows for the given ids are
 * rebound with the notification's payload. In every other case, including a null flag, those ids
 * are removed and the list is rebuilt.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlinx.coroutines.flow.FlowCollector

class PhotoDirNotifyPhotosCollector(private val fragment: PhotoDirViewFragment) : FlowCollector<NotifyPhotos> {
    override suspend fun emit(value: NotifyPhotos) {
        val data = value
        with(fragment) {
            val adapter = photoAdapter
            val isRemove = data.mIsRemove == false
            if (isRemove) {
                val indexArr = adapter.items.findIndexRange(data.uniqueId)
                // A negative end means no id was found; a negative start (an id not found) is raised to 0.
                if (indexArr == null || indexArr.isEmpty() || indexArr[1] < 0) return
                val start = maxOf(indexArr[0], 0)
                // Ids at positions 4 and 6 give start 4 and len 3.
                val len = if (start != indexArr[1]) indexArr[1] - start + 1 else 1
                adapter.notifyItemRangeChanged(start, len, data.paysLoad)
                return
            }
            // Removal works on a copy of the adapter items. Each id is also dropped from the view
            // model's files. Normal rows reduce lastListSize and every other row type reduces
            // totalCount.
            val list = ArrayList(adapter.items)
            // A null id list removes nothing, but the list is still rebuilt from the unchanged
            // copy.
            data.uniqueId?.forEach { uniqueId ->
                val file = adapter.items.find { it.id == uniqueId }
                list.remove(file)
                viewModel.files.remove(file)
                if (file?.itemType == ItemType.Nomal) {
                    viewModel.lastListSize -= 1
                } else {
                    viewModel.totalCount -= 1
                }
            }
            updateDataWithPlaceholders(list)
        }
    }
}
