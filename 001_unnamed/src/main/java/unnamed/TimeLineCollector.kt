package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.Timeline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TimeLineCollector(
    private val timeId: Long,
    private val viewModel: PhotoPreviewViewModel
) {
    suspend fun collect() {
        // A null response publishes null on photoFlow and returns without checking upload access.
        val response: Timeline = PhotoHttpUtil.requestNetwork(true) { requestTimeLine(timeId, viewModel) } ?: run {
            viewModel.defData.loadingFlow.emit(null)
            return
        }
        val hasUploadAccess = PhotoPreviewViewModel.hasUploadAccess(viewModel)
        // With an empty timeline, users without upload access get a writeable-folder flag on
        // loadingFlow. Users with access get an empty Photos on photoFlow.
        if (response.list.isNullOrEmpty()) {
            if (!hasUploadAccess) {
                val hasWriteableFolder = PhotoPreviewViewModel.hasWriteableFolder(viewModel)
                withContext(Dispatchers.Main) {
                    viewModel.defData.refreshFlow.emit(hasWriteableFolder)
                }
            } else {
                withContext(Dispatchers.Main) {
                    viewModel.defData.loadingFlow.emit(Photos(mutableListOf(), mutableListOf(), mutableListOf()))
                }
            }
        } else {
            // The !! holds because isNullOrEmpty was false just above.
            val photos = PhotoPreviewViewModel.groupPhotos(viewModel, response.list!!, response.nasDate)
            // This is launched, not awaited, so collect() can return before the photos are emitted
            // and showContent() runs.
            viewModel.viewModelScope.launch {
                viewModel.defData.loadingFlow.emit(photos)
                viewModel.showContent()
            }
        }
    }
}
