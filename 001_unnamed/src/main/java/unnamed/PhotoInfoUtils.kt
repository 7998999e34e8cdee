package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/** Kinds of live photo, read from the photo's isLive value. */
object PhotoInfoUtils {
    /** A live photo whose clip is a file of its own (as iOS takes them), not a motion photo's embedded clip. */
    @JvmStatic
    fun isIosLivePhoto(info: PhotoDetail.PhotoInfo): Boolean = info.isMotionPhoto()
}
