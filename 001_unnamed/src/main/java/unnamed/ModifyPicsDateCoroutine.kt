/*
 * Changes picture dates through PhotoPreviewViewModel, then emits the result to the model's
 * modifyDateResult.
 */
package unnamed

import com.welririx.trimphotolib.bean.ModifyPicDataRequest

suspend fun modifyPicsDate(model: PicLibViewModel, it: ModifyPicDataRequest) {
    val result = PhotoPreviewViewModel.modifyPicDate(model, it)
    model.defData.modifyDateResult.emit(result)
}
