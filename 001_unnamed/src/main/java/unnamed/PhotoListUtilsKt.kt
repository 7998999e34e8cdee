/*
 * Helpers for gallery lists and photo metadata. Two functions find the lowest and highest list
 * positions of a set of ids, running one linear indexOfFirst per id. One fills a PhotoInfo's
 * Additional with its tags and with thumbnail and video URLs built on
 * StreamRepository.streamBasePath. Two read the isLive code, and one wraps a PhotoInfo in a
 * PhotoItem.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * 在相册文件列表中查找与给定ID对应的索引范围。
 * @receiver 要搜索的相册文件列表。
 * @param live 要查找的ID列表。
 * @return 返回一个包含最小和最大索引的数组（未找到的ID索引为-1），ID列表为空时返回null。
 */
fun List<AlbumFile<Any>>.findIndexRange(live: List<String>?): Array<Int>? {
    // 检查ID列表是否为空
    if (live.isNullOrEmpty()) return null

    // -1 means unset, so the first id's index fills both; each id costs a full indexOfFirst scan.
    var min = -1
    var max = -1
    // 遍历ID列表
    live.forEach { id ->
        // 查找列表中与ID匹配的相册文件的索引
        val idx = indexOfFirst { it.id.toString() == id }
        // 更新最小索引
        if (min == -1 || idx < min) min = idx
        // 更新最大索引
        if (max == -1 || idx > max) max = idx
    }

    // E.g. file ids [4, 9, 2] and live ["2", "9"] give indices 2 then 1, so [1, 2].
    return arrayOf(min, max)
}
/**
 * 构建包含标签与各尺寸缩略图地址的附加信息
 */
fun PhotoDetail.PhotoInfo.buildAdditional(): PhotoDetail.PhotoInfo.Additional {
    // For id 7 and UUID u, size m becomes base + "p/t/7/m/u"; the video entry is "v/7" joined onto
    // the base.
    val thumbnailPath =
        StreamRepository.streamBasePath + "p/t/%s/%s/%s" // p/t/{id}/{size}/{photoUUID}
    val videoPath = FileNameUtils.joinPath(StreamRepository.streamBasePath, "v/%s")

    return PhotoDetail.PhotoInfo.Additional(
        tags = tags,
        thumbnail = PhotoDetail.PhotoInfo.Additional.Thumbnail(
            thumbnailPath.format(id, "m", photoUUID),
            thumbnailPath.format(id, "s", photoUUID),
            thumbnailPath.format(id, "xs", photoUUID),
            thumbnailPath.format(id, "xxs", photoUUID),
            thumbnailPath.format(id, "o", photoUUID),
            videoPath.format(id)
        )

    )
}

/**
 * 检查给定的PhotoInfo对象是否是移动照片。
 * @receiver 待检查的PhotoInfo对象。
 * @return 如果是移动照片，则返回true；否则返回false。
 */
fun PhotoDetail.PhotoInfo.isMotionPhoto(): Boolean {
    return isLive == 1 || isLive == 4
}

/**
 * 判断相片的isLive值是否为5
 */
fun PhotoDetail.PhotoInfo.isSpecialLive(): Boolean {
    return isLive == 5
}

/**
 * 在给定的照片项列表中查找与给定ID对应的索引范围。
 * @receiver 要搜索的照片项列表。
 * @param live 要查找的ID列表，如果为空，则默认为列表中所有项的ID。
 * @return 返回一个包含最小和最大索引的数组（未找到的ID索引为-1），ID列表为空时返回null。
 */
fun List<PhotoItem?>.findIndexRangeOfItems(live: List<String>?): Array<Int>? {
    // 如果live为空，则默认为列表中所有项的ID
    val searchLive = if (live.isNullOrEmpty()) {
        // Null items or ids become the string "null", so every position yields a search id.
        map { it?.photoDetail?.id.toString() }
    } else {
        live
    }
    // 检查ID列表是否为空
    if (searchLive.isNullOrEmpty()) return null

    var min = -1
    var max = -1
    // 遍历ID列表
    searchLive.forEach { id ->
        // 查找列表中与ID匹配的照片项的索引
        val idx = indexOfFirst { it?.photoDetail?.id.toString() == id }
        // 更新最小索引
        if (min == -1 || idx < min) min = idx
        // 更新最大索引
        if (max == -1 || idx > max) max = idx
    }

    return arrayOf(min, max)
}

/**
 * 用给定的照片信息构建指定类型的列表项
 */
fun createPhotoItem(info: PhotoDetail.PhotoInfo?, itemType: ItemType): PhotoItem {
    // Passes null for the second PhotoItem field and empty strings for the last five.
    return PhotoItem(itemType, null, info, "", "", "", "", "")
}
