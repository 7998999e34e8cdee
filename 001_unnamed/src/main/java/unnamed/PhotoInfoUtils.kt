package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/** Kinds of live photo, read from the photo's isLive value. */
object PhotoInfoUtils {
    /** A live photo as iOS takes them (isLive 1 or 4, isMotionPhoto): the viewer's "Live Photo"; others read "Motion photo". */
    @JvmStatic
    fun isIosLivePhoto(info: PhotoDetail.PhotoInfo): Boolean = info.isMotionPhoto()
}
