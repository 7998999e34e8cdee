/*
 * Function object that returns a picture's dynamicPhotoVideoPath as Any?.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

internal class PictureInfoValueGetter: (PictureInfo) -> Any? {
    override fun invoke(param: PictureInfo): Any? {
        return param.dynamicPhotoVideoPath
    }

}
