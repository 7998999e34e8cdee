package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoPickerRows
import kotlinx.coroutines.CoroutineScope

/** Builds the picker's date rows for the displayed pictures (run on Dispatchers.Default). */
class BuildRowsTask(
    val pictures: List<PictureInfo>,
    val labelFormatter: (String) -> String
) : suspend (CoroutineScope) -> LocalPhotoPickerRows {
    override suspend fun invoke(scope: CoroutineScope): LocalPhotoPickerRows =
        LocalPhotoPickerRows.build(pictures, labelFormatter)
}
