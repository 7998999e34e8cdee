package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoPickerRows
import kotlinx.coroutines.CoroutineScope

/** The current rows with a loaded page appended; a page that continues the last day joins its group. */
class AppendRowsTask(
    val rows: LocalPhotoPickerRows,
    val appendedPictures: List<PictureInfo>
) : suspend (CoroutineScope) -> LocalPhotoPickerRows {
    override suspend fun invoke(scope: CoroutineScope): LocalPhotoPickerRows =
        LocalPhotoPickerRows.build(rows.pictures + appendedPictures, rows.labelFormatter)
}
