package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/** The photos picked in the preview, sent on PreviewContainerViewModel.defAction.selections. */
class SelectedPhotosInfo(val photos: List<PhotoItem>)
