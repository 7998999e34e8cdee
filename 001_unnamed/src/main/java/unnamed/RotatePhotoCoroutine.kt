/*
 * Sends a rotation request of 90 for the previewed photo, launched in the fragment view model's
 * scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.RotateRequest
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import kotlinx.coroutines.launch

fun RotatePhotoCoroutine(layout: PreviewDragImageLayout){
    layout.draggableImageInfo?.photoDetail?.run {
        // Nothing runs when the photo detail or view model is null, while a non-null model of
        // another type throws on the cast.
        layout.mFragmentViewModel?.let {
            it as VideoQualityViewModel
        }?.also {
            it.viewModelScope.launch {
                RotateAndEmitPhotoCoroutine(it,RotateRequest(id,90))
            }
        }
    }

}
