package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

object PictureKeys {
    /**
     * 计算 PictureInfo 的 key
     * @param pictureInfo 图片信息对象
     * @return 返回该 PictureInfo 的 key 值，用于标识唯一图片。
     */
    fun computeKey(pictureInfo: PictureInfo): Long {
        // pictureId 非空白时用作标识，否则使用 filePath，并结合来源类型组成 key
        val source = pictureInfo.pictureId.takeIf { !it.isBlank() } ?: pictureInfo.filePath
        // The source tag keeps the same id from two sources from sharing a key.
        val tag = PictureSource.fromPicture(pictureInfo).name
        // A 32-bit hash widened to Long, so different pictures can share a key.
        return "$tag:$source".hashCode().toLong()
    }
}
