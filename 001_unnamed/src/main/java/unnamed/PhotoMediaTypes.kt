package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/** Whether a NAS photo is a video or an image, as the phone's MediaStore files table tells them apart. */
object PhotoMediaTypes {
    fun fromPhotoInfo(info: PhotoDetail.PhotoInfo): LocalMediaType =
        if (info.category.equals("Video", ignoreCase = true)) LocalMediaType.VIDEO else LocalMediaType.IMAGE
}
