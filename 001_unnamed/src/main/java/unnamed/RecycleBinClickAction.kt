package unnamed

import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail

/** The delete dialog's "move to recycle bin" choice for the previewed photo. */
class RecycleBinClickAction(
    private val photoInfo: PhotoDetail.PhotoInfo,
    private val viewModel: PreviewContainerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.startRecycle(Ids(listOf(photoInfo.id)))
    }
}
