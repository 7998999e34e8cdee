package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/** Whether a NAS photo is a video or an image, as the phone's MediaStore files table tells them apart. */
object PhotoMediaTypes {
    fun fromPhotoInfo(info: PhotoDetail.PhotoInfo): MediaType6 =
        if (info.category.equals("Video", ignoreCase = true)) MediaType6.VIDEO else MediaType6.IMAGE
}
