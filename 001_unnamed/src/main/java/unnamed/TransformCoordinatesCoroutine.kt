/*
 * Loads the view model's image with Glide on the IO dispatcher and turns each face box's
 * fractional corners into pixel start and end points on the view model. It then switches to Main
 * to show content, whether or not the image loaded.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.welririx.libstyle.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在后台加载原图，并按图片尺寸把人脸框的相对坐标换算为像素坐标
 */
fun transformCoordinates(
    scope: CoroutineScope,
    viewModel: EditFaceViewModel,
    activity: BaseTitleVmActivity<*, *>,
) {
    viewModel.showLoading()
    scope.launch(DispatcherHolder.ioDispatcher) {
        val personInPhotos = viewModel.photoItems
        // submit().get() blocks until the bitmap is ready, so this runs on the IO dispatcher; any
        // failure becomes null and the face work is skipped.
        val bitmap = runCatching {
            Glide.with(activity as Context)
                .asBitmap()
                .load(viewModel.imageUrl)
                .placeholder(R.color.fn_bg_container)
                .submit().get()
        }.getOrNull()
        bitmap?.let { b ->
            val tempPhotoList = mutableListOf<PersonInPhotoResult.PersonInPhoto>()
            // Persons with a bbox are added themselves, and persons with a positive personID add
            // their relevancy faces; a person matching both contributes both.
            personInPhotos.filter { it.bbox != null }
                .forEach { tempPhotoList.add(it) }
            personInPhotos.filter { (it.personID ?: 0L) > 0L }
                .forEach { tempPhotoList.addAll(it.relevancyFaces) }
            // Each bbox used needs at least four values, x0, y0, x1, y1 as fractions of the image:
            // [0.1, 0.2, 0.5, 0.6] on a 1000x800 bitmap gives start (100, 160) and end (500, 480).
            // Appending both corners together keeps faceBoxes and faceBoxesEnd index-aligned.
            tempPhotoList.filter { !it.bbox.isNullOrEmpty() }.forEach {
                viewModel.faceBoxes.add(
                    BiValue(
                        it.bbox!![0] * b.width,
                        it.bbox!![1] * b.height
                    )
                )
                viewModel.faceBoxesEnd.add(
                    BiValue(
                        it.bbox!![2] * b.width,
                        it.bbox!![3] * b.height
                    )
                )
            }
            // Runs only after both lists are filled, using the same bitmap the boxes were scaled
            // by.
            viewModel.adjustBitmapToEnsureFacesVisible(b)
        }
        // This runs once the background load has finished.
        withContext(Dispatchers.Main) {
            viewModel.showContent()
        }
    }
}
