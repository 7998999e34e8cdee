package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/** A picture with its index in its album's list, as the local picker's filter keeps it. */
data class IndexedPicture(val index: Int, val picture: PictureInfo)
