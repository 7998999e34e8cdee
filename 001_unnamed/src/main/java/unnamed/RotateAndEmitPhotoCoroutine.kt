package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.RotateRequest

suspend fun RotateAndEmitPhotoCoroutine(viewModel: PhotoPreViewModel, request: RotateRequest) {
    // Null when the rotate failed; the flow takes it.
    val rotatePhoto = viewModel.rotatePhoto(request)
    val flow = viewModel.previewFlows.photoInfoFlow
    flow.emit(rotatePhoto)
}
