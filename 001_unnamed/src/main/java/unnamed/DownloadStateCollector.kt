/*
 * Receives ids of finished downloads from a string flow. It finds the adapter item whose photo
 * detail id prints as that string, clears its downloading flag and refreshes only that item.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.flow.FlowCollector

class DownloadStateCollector(val host: UnRecognizePicturesActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // 1. 通过适配器找到对应的 PhotoItem
        val adapter = host.adapter ?: return

        val items = adapter.items ?: return

        val targetItem = items.find { item ->
            val photoId = item.photoDetail?.id
            // A null id becomes the text "null", so it matches only that literal value.
            photoId.toString() == value
        } ?: return

        targetItem.downLoading = false
        host.adapter?.refreshItem(targetItem, NotifyType.Notify_Download)
    }
}
