/*
 * A photo entry in a group of similar photos, built on PhotoItem and carrying the same photo
 * detail.
 */
package com.welririx.trimphotolib.bean

import unnamed.ItemType

data class SimilarPhoto(
    override var itemType: ItemType = ItemType.Nomal,
    var data: PhotoDetail.PhotoInfo? = null,
    var mIsSelected: Boolean = false,
    var mGroupId: Int,
    var mGroupName: String
) : PhotoItem(
    itemType,
    photoDetail = data
) {

    var isRecommend = false

    /**
     * Drops the group fields but keeps this item's uuid.
     */
    fun toPhotoItem(): PhotoItem {
        return PhotoItem(
            itemType,
            photoDetail = data,
            uuid = this.uuid
        )
    }
}
