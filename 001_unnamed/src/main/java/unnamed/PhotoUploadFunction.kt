/*
 * Defines two lambdas: one logs a message at verbose level, and the other turns a picture into a
 * one-element list holding its select item.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

val uploadTask: (String) -> Unit = { message: String ->
    LoggerProvider.getInstance()
        .verbose("PhotoUploadHelper", message)
}

val uploadRequest: (PictureInfo) -> Any? = { pic: PictureInfo ->
    listOf(
        LocalPhotoSelectViewModel.toSelectItem(
            pic
        )
    )
}
