package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.RotateRequest

suspend fun RotatePhotoCoroutine2(viewModel: PhotoPreViewModel, request: RotateRequest) {
    // The cast throws if rotatePhoto returns anything other than PhotoInfo.
    val rotatePhoto = viewModel.rotatePhoto(request) as PhotoDetail.PhotoInfo
    val flow = viewModel.previewFlows.photoInfoFlow
    flow.emit(rotatePhoto)
}
